/*
 * Fills one calendar day's page from a RiLiLuarn built on the page's Calendar, and lets the user
 * move to other days. onCreateView inflates the layout, binds the view lists through ButterKnife,
 * then UPView writes each derived field into its slot by fixed list index, so the id order in each
 * @BindViews annotation must match those indexes. The arrow images hand off to an
 * OnPageChangeListener from the pager. Tapping the date opens a date picker; its pick goes into
 * the activity-scoped CalendarModel, and then the host activity is told through
 * OnMyEventClickListener. UPView also posts an ad feed load into the banner frame, and
 * onDestroyView releases the bindings.
 */
package quamero.rili.a.ui.home.riliPager;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garlatix.almanac.MyApplication;
import com.garlatix.almanac.adsdk.GMAdUtils;
import com.kongzue.dialogx.datepicker.DatePickerDialog;
import com.kongzue.dialogx.datepicker.interfaces.OnDateSelected;

import java.util.Calendar;
import java.util.List;

import quamero.rili.a.Model.CalendarModel;
import quamero.rili.a.R;
import quamero.rili.a.Utils.CustomColorTextView;
import quamero.rili.a.Utils.RiLiLuarn;
import quamero.rili.a.Utils.XinXiu28;

/**
 * One day's calendar page. The Calendar passed to the constructor drives every field; it is kept
 * in the arguments, so a page that the system re-creates gets it back in onAttach. When it is
 * null, onCreateView leaves the layout unfilled.
 */
public class RiLiFragment extends Fragment {
    /**
     * Bundle key under which the constructor stores the page's Calendar and onAttach reads it
     * back.
     */
    private static final String ARG_CALENDAR = "calendar";
    RiLiLuarn riLiLuarn;
    /**
     * Year label made of the lunar year stem, branch and zodiac followed by 年, built once per
     * Calendar; UPView shows it in textView and getText returns it.
     */
    private String text;
    private TextView textView;
    /**
     * Index order matters: UPView writes 0 as the day digits, 1 and 6 as the two top lines, 2 as
     * year-month, 3 as zodiac, 4 as the solar term text, 5 (number_2) takes the drawable for days
     * of 10 and up, and 7 is the festival label.
     */
    @BindViews({R.id.number, R.id.text_top1, R.id.text_top2, R.id.text_top3, R.id.text_top4, R.id.number_2, R.id.text_top5, R.id.text_jieri})
    List<TextView> mtextTops;
    @BindViews({R.id.image_left, R.id.image_right})
    List<ImageView> mimageTops;
    @BindViews({R.id.tva1, R.id.tva2, R.id.tva3, R.id.tva4})
    List<TextView> mTextA;
    @BindViews({R.id.tvb1, R.id.tvb2, R.id.tvb3, R.id.tvb4})
    List<TextView> mTextB;
    /**
     * Entry 0 (tvc0) is bound, but UPView writes and colours only entries 1 to 12.
     */
    @BindViews({R.id.tvc0, R.id.tvc1, R.id.tvc2, R.id.tvc3, R.id.tvc4, R.id.tvc5, R.id.tvc6, R.id.tvc7, R.id.tvc8, R.id.tvc9, R.id.tvc10, R.id.tvc11, R.id.tvc12})
    List<CustomColorTextView> mTextC;
    @BindViews({R.id.tvd5, R.id.tvd6, R.id.tvd7, R.id.tvd8})
    List<TextView> mTextD;
    @BindViews({R.id.tve3, R.id.tve4})
    List<TextView> mTextE;
    @BindViews({R.id.tvg3, R.id.tvg4, R.id.tvg6})
    List<TextView> mTextG;
    @BindViews({R.id.tvh3, R.id.tvh4, R.id.tvh8, R.id.tvh6})
    List<TextView> mTextH;
    @BindViews({R.id.tvf3, R.id.tvf6, R.id.rilif_b, R.id.rilif_d, R.id.rilif_b1, R.id.rilif_d1})
    List<TextView> mTextF;

    @BindView(R.id.shenxiao)
    ImageView shenxiao;
    @BindView(R.id.frag_sport_fl_banner2)
    FrameLayout flBanner2;
    private Calendar calendar;//显示日历
    private CalendarModel calendarModel;//选择日历

    private Unbinder unbinder;

    /**
     * Receives previous and next page requests from the arrow images; while it is null, arrow taps
     * do nothing.
     */
    private OnPageChangeListener callback;

    public void setOnPageChangListener(OnPageChangeListener callback) {
        this.callback = callback;
    }

    private void switchToPreviousPage() {
        if (callback != null) {
            callback.onPreviousPage();
        }
    }

    public OnPageChangeListener getCallback() {
        return callback;
    }


    private void switchToNextPage() {
        if (callback != null) {
            callback.onNextPage();
        }
    }

    /**
     * The no-argument constructor leaves calendar, riLiLuarn and text null until onAttach reads a
     * saved calendar; without one, onCreateView skips UPView and getText returns null.
     */
    public RiLiFragment() {
    }

    public String getText() {
        return text;

    }

    /**
     * Reached through the debounced listeners set up in RiLiFragment_ViewBinding; it dispatches on
     * the clicked view's id, with the left arrow asking for the previous page and the right arrow
     * for the next.
     */
    @OnClick({R.id.textView, R.id.image_left, R.id.image_right})
    void onclick(View view) {

        switch (view.getId()) {
            case R.id.textView:
                break;
            case R.id.image_left:
                switchToPreviousPage();
                break;
            case R.id.image_right:
                switchToNextPage();
                break;
            default:
                break;
        }
    }

    /**
     * The Calendar goes both into the field and into the arguments, so a re-created instance can
     * rebuild riLiLuarn and text in onAttach; with a null Calendar the key is stored with a null
     * value and onAttach's null check skips it.
     */
    public RiLiFragment(Calendar calendar, OnPageChangeListener callback2) {
        callback = callback2;
        this.calendar = calendar;
        Bundle args = new Bundle();
        args.putSerializable(ARG_CALENDAR, calendar);
        setArguments(args);
        if (calendar != null) {
            riLiLuarn = new RiLiLuarn(calendar);
            text = riLiLuarn.getLunar().getEightChar().getYearGan() +
                    riLiLuarn.getLunar().getEightChar().getYearZhi() + riLiLuarn.getLunar().getYearShengXiao() + "年";
        }
    }

    /**
     * The host activity, cast in onAttach; notified after the user picks a date in the picker.
     */
    private OnMyEventClickListener callback2;
    public interface OnMyEventClickListener {
        void onMyEventClicked();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_new, container, false);
        textView = view.findViewById(R.id.textView);
        // Binding must come before UPView, which reads the bound lists; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(RiLiFragment.this, view);
        // The list-size check keeps UPView's fixed index lookups from running on an empty binding.
        if (calendar != null && riLiLuarn != null && mtextTops.size() != 0) {
            UPView();
        }
        return view;
    }

    private void showFullVideoAd() {
        GMAdUtils.showfullVedioGM(getActivity(), "103512323", "4170034083664181");
        MyApplication.scp++;
    }

    /**
     * Order matters here: the day number is set on entry 0 before initTextBaground reads it back,
     * parses it and clears it, and setTextColor colours the C slots only after their text is set.
     */
    private void UPView() {
        // Posting to the main handler runs the ad feed load into flBanner2 after the current
        // main-thread work instead of inside view creation.
        MyApplication.getMainHandler().post(() -> GMAdUtils.iniAdFeed(getActivity(), flBanner2, "102651795", ""));
        showcp2();
        textView.setText(text);
        mtextTops.get(3).setText(riLiLuarn.getLunar().getYearShengXiao() + "\n年");
        mtextTops.get(2).setText(riLiLuarn.getLunar().getSolar().getYear() + "年" + riLiLuarn.getLunar().getSolar().getMonth() + "月");
        mtextTops.get(4).setText(riLiLuarn.getJieQiString());
        mtextTops.get(1).setText(riLiLuarn.getTop1());
        mtextTops.get(6).setText(riLiLuarn.getTop2());
        // initTextBaground parses this string back with Integer.valueOf, so it must stay a plain
        // integer such as "7".
        mtextTops.get(0).setText(String.valueOf(riLiLuarn.getLunar().getSolar().getDay()));
        initTextBaground(mtextTops.get(0));
        setImageShenXiao();
        // setRedBackground turns a TextView's text red; it does not change a background, and the
        // two ImageViews below are left as they are.
        setRedBackground(mtextTops.get(0));
         /*左箭头 右箭头*/
        setRedBackground(mimageTops.get(0));
        setRedBackground(mimageTops.get(1));
        /*A*/
        mTextA.get(0).setText(riLiLuarn.getA1());
        mTextA.get(1).setText(riLiLuarn.getA2());
        // A clone is passed, so getA3 works on its own copy and this page's calendar keeps its
        // fields.
        mTextA.get(2).setText(riLiLuarn.getA3((Calendar) calendar.clone()));
        mTextA.get(3).setText(riLiLuarn.getA4());
        /*B*/
        mTextB.get(2).setText(riLiLuarn.getB1(mTextB.get(2)));
        mTextB.get(2).setTextSize(18);
        mTextB.get(3).setText(riLiLuarn.getB2(mTextB.get(3)));
        mTextB.get(3).setTextSize(18);
        /*C*/
        mTextC.get(1).setText(riLiLuarn.getC1(0));
        // The C slots take getC1 to getC12 with even arguments from 0 to 22 in steps of 2: slot 1
        // got 0, this slot gets 2, slot 12 gets 22.
        mTextC.get(2).setText(riLiLuarn.getC2(2));
        mTextC.get(3).setText(riLiLuarn.getC3(4));
        mTextC.get(4).setText(riLiLuarn.getC4(6));
        mTextC.get(5).setText(riLiLuarn.getC5(8));
        mTextC.get(6).setText(riLiLuarn.getC6(10));
        mTextC.get(7).setText(riLiLuarn.getC7(12));
        mTextC.get(8).setText(riLiLuarn.getC8(14));
        mTextC.get(9).setText(riLiLuarn.getC9(16));
        mTextC.get(10).setText(riLiLuarn.getC10(18));
        mTextC.get(11).setText(riLiLuarn.getC11(20));
        mTextC.get(12).setText(riLiLuarn.getC12(22));

        //文字上色
        setTextColor(mTextC.get(1));
        // setTextColor re-reads each slot's current text, so these calls must follow the setText
        // calls above.
        setTextColor(mTextC.get(2));
        setTextColor(mTextC.get(3));
        setTextColor(mTextC.get(4));
        setTextColor(mTextC.get(5));
        setTextColor(mTextC.get(6));
        setTextColor(mTextC.get(7));
        setTextColor(mTextC.get(8));
        setTextColor(mTextC.get(9));
        setTextColor(mTextC.get(10));
        setTextColor(mTextC.get(11));
        setTextColor(mTextC.get(12));
        /*d*/
        mTextD.get(0).setText(riLiLuarn.getD1());
        mTextD.get(1).setText(riLiLuarn.getD2());
        mTextD.get(2).setText(riLiLuarn.getD3());
        mTextD.get(3).setText(riLiLuarn.getD4());
        /*E*/
        mTextE.get(0).setText(riLiLuarn.getE1());
        mTextE.get(1).setText(riLiLuarn.getE2());
        /*G*/
        mTextG.get(0).setText(riLiLuarn.getG1());
        mTextG.get(1).setText(riLiLuarn.getG2());
        mTextG.get(2).setText(riLiLuarn.getG3());
        /*H*/
        riLiLuarn.getH1(mTextH.get(0), requireActivity());
        mTextH.get(1).setText(riLiLuarn.getH2());
        mTextH.get(2).setText(riLiLuarn.getH3());
        // getH1 and getH4 receive the view and the activity and get no setText call here, unlike
        // the other H slots.
        riLiLuarn.getH4(mTextH.get(3), requireActivity());
        /*F*/
        mTextF.get(0).setText(riLiLuarn.getF1());
        mTextF.get(1).setText(riLiLuarn.getF2());
        mTextF.get(2).setText(riLiLuarn.getF3());
        mTextF.get(3).setText(riLiLuarn.getF4());
        mTextF.get(4).setText(riLiLuarn.getF5());
        mTextF.get(5).setText(riLiLuarn.getF6());
        // The day digits (entry 0), the year-month line (entry 2) and the second day view (entry
        // 5) all open the same date picker.
        mtextTops.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogSelet();
            }
        });
        mtextTops.get(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogSelet();
            }
        });
        mtextTops.get(5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogSelet();
            }
        });
        /*设置节日日历*/
        setJieRiStr(mtextTops.get(7));
    }

    /**
     * The festival label is set and shown only when getA_JieRi returns a non-empty string;
     * otherwise the view keeps the visibility the layout gave it.
     */
    private void setJieRiStr(TextView textView2) {
        String a_JieRi =riLiLuarn.getA_JieRi();
        if (a_JieRi.length() != 0 ){
            textView2.setText(a_JieRi);
            textView2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Preselects the page's day. The picker uses months counted from 1, so MONTH + 1 goes in and
     * month - 1 comes back: March is Calendar.MONTH 2, shown as 3, stored again as 2.
     */
    private void showDialogSelet() {
        Calendar dateStr = (Calendar) calendar.clone();
        com.kongzue.dialogx.datepicker.DatePickerDialog.build()
                .setMinTime(500, 5, 20)
                .setMaxTime(99999, 2, 10)
                .setDefaultSelect(dateStr.get(Calendar.YEAR), dateStr.get(Calendar.MONTH) + 1, dateStr.get(Calendar.DAY_OF_MONTH))
                .show(new OnDateSelected() {
                    @Override
                    public void onSelect(String ch, int year, int month, int day) {
                        // The new Calendar starts from the current time, so only year, month and
                        // day come from the pick; hour, minute and second keep the moment of
                        // selection.
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.set(Calendar.YEAR, year);
                        calendar1.set(Calendar.MONTH, month - 1);
                        calendar1.set(Calendar.DAY_OF_MONTH, day);
                        // The ViewModel is scoped to the activity, so every fragment of that
                        // activity gets the same CalendarModel; a clone is stored so calendar1 is
                        // not shared with it.
                        calendarModel = new ViewModelProvider(requireActivity()).get(CalendarModel.class);
                        calendarModel.setCalendar((Calendar) calendar1.clone());
                        // The model is updated before the host activity is notified.
                        if (callback2 != null) {
                            callback2.onMyEventClicked();
                        }
                    }
                });
    }

    private void setImageShenXiao() {
        setImageViewByShenxiao(riLiLuarn.getLunar().getYearShengXiao(), shenxiao);
    }

    /**
     * Looks the zodiac name up in XinXiu28.shenxiao; a name that is not a key leaves the image
     * unchanged.
     */
    public void setImageViewByShenxiao(String str, ImageView image) {
        if (XinXiu28.shenxiao.containsKey(str)) {
            int resourceId = XinXiu28.shenxiao.get(str);
            image.setImageResource(resourceId);
        }
    }

    /**
     * Replaces the day digits with an image: days 10 and above put one two-digit drawable on entry
     * 5 and leave entry 0 empty, while days below 10 put the drawable on entry 0 itself. Example:
     * day 25 sets n25 on number_2, day 4 sets n4 on number. Text that is not a number makes
     * Integer.valueOf throw NumberFormatException.
     */
    private void initTextBaground(TextView text) {
        String day = text.getText().toString();
        text.setText("");
        Integer dayint = Integer.valueOf(day);
        if (dayint >= 10) {
            int resourceId = getDrawableResourceId(dayint);
            mtextTops.get(5).setBackground(requireActivity().getDrawable(resourceId));
        } else {
            text.setBackground(requireActivity().getDrawable(getDrawableResourceId(dayint)));
        }

    }

    /**
     * Zero or negative widths are ignored; the view must already have layout params, since they
     * are read and changed in place.
     */
    public void setTextViewWidth(TextView textView, int width) {
        if (width <= 0)
            return;

        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.width = width;
        textView.setLayoutParams(layoutParams);
    }

    /**
     * The host activity must implement OnMyEventClickListener. Otherwise attaching fails with a
     * ClassCastException that names the context. A re-created page takes its day from the
     * arguments and its page listener from the pager's host fragment.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Skipped when the constructor already set calendar, so riLiLuarn and text are built from
        // the arguments only for an instance created without one.
        if (calendar == null && getArguments() != null && getArguments().getSerializable(ARG_CALENDAR) != null) {
            calendar = (Calendar) getArguments().getSerializable(ARG_CALENDAR);
            riLiLuarn = new RiLiLuarn(calendar);
            text = riLiLuarn.getLunar().getEightChar().getYearGan() +
                    riLiLuarn.getLunar().getEightChar().getYearZhi() + riLiLuarn.getLunar().getYearShengXiao() + "年";
        }
        if (callback == null && getParentFragment() instanceof OnPageChangeListener) {
            callback = (OnPageChangeListener) getParentFragment();
        }
        try {
            callback2 = (OnMyEventClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnMyEventClickListener");
        }
    }

    private void onMyEventTriggered() {
        if (callback2 != null) {
            callback2.onMyEventClicked();
        }
    }

    /**
     * Passes the view's current text back through setColoredText, so the colouring depends on text
     * set beforehand.
     */
    private void setTextColor(CustomColorTextView listTextView) {
        String string = listTextView.getText().toString();
        CustomColorTextView textView = listTextView;
        textView.setColoredText(string);
    }

    /**
     * Sets the text colour of TextViews only; an ImageView or any other view is left unchanged.
     */
    public static void changeBackgroundColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ImageView) {
            // ImageView 保持不变
        }
    }

    public static void setRedBackground(View view) {
        changeBackgroundColor(view, Color.RED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder comes from onCreateView; unbinding nulls the bound fields and removes the click
        // listeners, so nothing may read the view lists after this.
        unbinder.unbind();
    }

    private void showcp2() {

    }


    /**
     * Maps a day number from 0 to 31 to its drawable n0 to n31; any other value, negative or above
     * 31, falls back to n0.
     */
    public int getDrawableResourceId(int number) {
        switch (number) {
            case 0:
                return R.mipmap.n0;
            case 1:
                return R.mipmap.n1;
            case 2:
                return R.mipmap.n2;
            case 3:
                return R.mipmap.n3;
            case 4:
                return R.mipmap.n4;
            case 5:
                return R.mipmap.n5;
            case 6:
                return R.mipmap.n6;
            case 7:
                return R.mipmap.n7;
            case 8:
                return R.mipmap.n8;
            case 9:
                return R.mipmap.n9;
            case 10:
                return R.mipmap.n10;
            case 11:
                return R.mipmap.n11;
            case 12:
                return R.mipmap.n12;
            case 13:
                return R.mipmap.n13;
            case 14:
                return R.mipmap.n14;
            case 15:
                return R.mipmap.n15;
            case 16:
                return R.mipmap.n16;
            case 17:
                return R.mipmap.n17;
            case 18:
                return R.mipmap.n18;
            case 19:
                return R.mipmap.n19;
            case 20:
                return R.mipmap.n20;
            case 21:
                return R.mipmap.n21;
            case 22:
                return R.mipmap.n22;
            case 23:
                return R.mipmap.n23;
            case 24:
                return R.mipmap.n24;
            case 25:
                return R.mipmap.n25;
            case 26:
                return R.mipmap.n26;
            case 27:
                return R.mipmap.n27;
            case 28:
                return R.mipmap.n28;
            case 29:
                return R.mipmap.n29;
            case 30:
                return R.mipmap.n30;
            case 31:
                return R.mipmap.n31;
            default:
                return R.mipmap.n0;
        }

    }
}
