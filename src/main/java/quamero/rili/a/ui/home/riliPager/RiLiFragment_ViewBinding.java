/*
 * Binds RiLiFragment's annotated view fields to views in its inflated layout and wires three click
 * targets to onclick. ButterKnife.bind in onCreateView creates it and returns it as the fragment's
 * Unbinder; unbind, called from onDestroyView, nulls each field it set and removes the listeners
 * it attached. Each list is filled in the same id order as the fragment's @BindViews annotation,
 * and UPView's fixed indexes depend on that order.
 */
package quamero.rili.a.ui.home.riliPager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import quamero.rili.a.R;
import quamero.rili.a.Utils.CustomColorTextView;

public class RiLiFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses the null value to refuse a second call.
     */
    private RiLiFragment target;

    /**
     * The three click views are kept so unbind can detach the listeners attached here.
     */
    private View viewTextView;
    private View viewImageLeft;
    private View viewImageRight;

    @UiThread
    public RiLiFragment_ViewBinding(final RiLiFragment target, View source) {
        this.target = target;

        // A required lookup throws, naming the field in its message, when the id is missing from
        // the layout or its view has another type, so the layout and the annotations must stay in
        // step.
        target.shenxiao = Utils.findRequiredViewAsType(source, R.id.shenxiao, "field 'shenxiao'", ImageView.class);
        target.flBanner2 = Utils.findRequiredViewAsType(source, R.id.frag_sport_fl_banner2, "field 'flBanner2'", FrameLayout.class);
        viewTextView = Utils.findRequiredView(source, R.id.textView, "method 'onclick'");
        // DebouncingOnClickListener ignores further taps until its posted re-enable runs, so a
        // quick double tap calls onclick once.
        viewTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so onclick can switch on its id.
                target.onclick(p0);
            }
        });
        viewImageLeft = Utils.findRequiredView(source, R.id.image_left, "method 'onclick'");
        viewImageLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        viewImageRight = Utils.findRequiredView(source, R.id.image_right, "method 'onclick'");
        viewImageRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });

        // listFilteringNull would drop nulls, but each entry comes from a required lookup that
        // throws instead, so the list always holds all eight views in this order.
        target.mtextTops = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.number, "field 'mtextTops'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.text_top1, "field 'mtextTops'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.text_top2, "field 'mtextTops'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.text_top3, "field 'mtextTops'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.text_top4, "field 'mtextTops'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.number_2, "field 'mtextTops'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.text_top5, "field 'mtextTops'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.text_jieri, "field 'mtextTops'", TextView.class));

        // image_left and image_right are looked up twice: above as click targets and here for the
        // list that UPView colours.
        target.mimageTops = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.image_left, "field 'mimageTops'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.image_right, "field 'mimageTops'", ImageView.class));

        target.mTextA = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.tva1, "field 'mTextA'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tva2, "field 'mTextA'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tva3, "field 'mTextA'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tva4, "field 'mTextA'", TextView.class));

        target.mTextB = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.tvb1, "field 'mTextB'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvb2, "field 'mTextB'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvb3, "field 'mTextB'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvb4, "field 'mTextB'", TextView.class));

        // tvc0 is entry 0 here, which shifts tvc1 to tvc12 onto entries 1 to 12, the indexes the
        // fragment fills.
        target.mTextC = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.tvc0, "field 'mTextC'", CustomColorTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvc1, "field 'mTextC'", CustomColorTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvc2, "field 'mTextC'", CustomColorTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvc3, "field 'mTextC'", CustomColorTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvc4, "field 'mTextC'", CustomColorTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvc5, "field 'mTextC'", CustomColorTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvc6, "field 'mTextC'", CustomColorTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvc7, "field 'mTextC'", CustomColorTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvc8, "field 'mTextC'", CustomColorTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvc9, "field 'mTextC'", CustomColorTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvc10, "field 'mTextC'", CustomColorTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvc11, "field 'mTextC'", CustomColorTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvc12, "field 'mTextC'", CustomColorTextView.class));

        target.mTextD = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.tvd5, "field 'mTextD'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvd6, "field 'mTextD'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvd7, "field 'mTextD'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvd8, "field 'mTextD'", TextView.class));

        target.mTextE = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.tve3, "field 'mTextE'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tve4, "field 'mTextE'", TextView.class));

        target.mTextG = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.tvg3, "field 'mTextG'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvg4, "field 'mTextG'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvg6, "field 'mTextG'", TextView.class));

        target.mTextH = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.tvh3, "field 'mTextH'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvh4, "field 'mTextH'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvh8, "field 'mTextH'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvh6, "field 'mTextH'", TextView.class));

        // Mixes tvf and rilif ids; UPView fills them in this order with getF1 to getF6.
        target.mTextF = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.tvf3, "field 'mTextF'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvf6, "field 'mTextF'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rilif_b, "field 'mTextF'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rilif_d, "field 'mTextF'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rilif_b1, "field 'mTextF'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rilif_d1, "field 'mTextF'", TextView.class));

    }

    @Override
    public void unbind() {
        RiLiFragment target = this.target;
        // The binding is single-use; target is cleared just below, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view tree.
        target.shenxiao = null;
        target.flBanner2 = null;

        target.mtextTops = null;
        target.mimageTops = null;

        target.mTextA = null;
        target.mTextB = null;
        target.mTextC = null;
        target.mTextD = null;
        target.mTextE = null;
        target.mTextG = null;
        target.mTextH = null;
        target.mTextF = null;

        // Each listener is removed before its reference is dropped, so the old views can no longer
        // call into the fragment.
        viewTextView.setOnClickListener(null);
        viewTextView = null;
        viewImageLeft.setOnClickListener(null);
        viewImageLeft = null;
        viewImageRight.setOnClickListener(null);
        viewImageRight = null;

    }
}
