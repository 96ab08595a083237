/*
 * Shows one text view whose word, "破土" at first, is looked up in the 宜 list of 30 consecutive days
 * starting 15 days before the date held in the activity-scoped CalendarModel. onCreate reads the
 * calendar from LiveData once, and clicks use that snapshot. The ButterKnife binding made in
 * onCreateView is released in onDestroyView.
 */
package quamero.rili.a.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Calendar;

import quamero.rili.a.Model.CalendarModel;
import quamero.rili.a.R;
import quamero.rili.a.Utils.RiLiLuarn2;

public class DashboardFragment extends Fragment {
    private DashboardViewModel dashboardViewModel;
    private CalendarModel calendarModel;
    private Unbinder unbinder;
    private Calendar calendar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping the model to the activity shares the same CalendarModel with other fragments of
        // that activity.
        calendarModel =  new ViewModelProvider(requireActivity()).get(CalendarModel.class);
        // The value is read once here and not observed, so later changes to the LiveData are not
        // seen by this fragment.
        calendar = calendarModel.getCalendarLiveData().getValue();

    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        dashboardViewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);
        unbinder = ButterKnife.bind(this, root);
        final TextView textView = root.findViewById(R.id.text_dashboard);
        textView.setText("破土");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findRiZhi(textView);
            }
        });
        return root;
    }

    // 在当前日期前后各15天内查找"宜"中包含该文字的日子
    private void findRiZhi(TextView textView) {
        // On the first click the tag is null, so the visible word is used and saved. Later clicks
        // use the tag, because the text has by then been replaced by results.
        String text = textView.getTag() != null ? (String) textView.getTag() : textView.getText().toString();
        textView.setTag(text);
        ArrayList<RiLiLuarn2> list = new ArrayList<>();
        // Works on a copy so that moving the date does not change the shared calendar.
        Calendar clone = (Calendar) calendar.clone();
        clone.add(Calendar.DATE, -15);
        // Covers offsets -15 to +14, for example June 20 gives June 5 through July 4.
        for(int i=0;i<30;i++){
            // Each RiLiLuarn2 gets its own copy because clone keeps being moved forward.
            RiLiLuarn2 riLiLuarn2 = new RiLiLuarn2((Calendar) clone.clone());
            if(riLiLuarn2.containsString(riLiLuarn2.getYiList(),text)){
                list.add(riLiLuarn2);
            }
            clone.add(Calendar.DATE, 1);
        }
        String str = "";
        for (int i = 0; i < list.size(); i++) {
            // Builds one line per matching day, in ascending date order.
            str += list.get(i).getDay() + "宜"+text + "\n";
        }
        // The result replaces the search word on screen; with no match the text becomes empty. The
        // word is kept in the view's tag, so a later click searches for it again.
        textView.setText(str);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
