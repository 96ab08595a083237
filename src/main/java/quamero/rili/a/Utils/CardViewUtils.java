/*
 * Resizes a CardView inside a RecyclerView by rewriting its layout height from dp converted to
 * pixels. Both resize methods cast getLayoutParams to RecyclerView.LayoutParams, so the card must
 * carry that params type or a ClassCastException is thrown.
 */
package quamero.rili.a.Utils;

import android.content.Context;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class CardViewUtils{
    public static void changeHight(int position, CardView cardView) {
        // 通过设置CardView的高度来改变高度
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) cardView.getLayoutParams();

        // Positions 0 to 3 all get 500dp. Any other position keeps its current height but is still
        // laid out again.
        if (position == 0) {
            layoutParams.height = dpToPx(cardView.getContext(), 500); // 视图高度为500dp
        } else if (position == 1) {
            layoutParams.height = dpToPx(cardView.getContext(), 500); // 视图高度为500dp
        } else if (position == 2) {
            layoutParams.height = dpToPx(cardView.getContext(), 500); // 视图高度为500dp
        } else if (position == 3) {
            layoutParams.height = dpToPx(cardView.getContext(), 500); // 视图高度为500dp
        }

        cardView.setLayoutParams(layoutParams);
        cardView.requestLayout();
    }

    // 将dp值转换为像素值
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Math.round converts to the nearest pixel, e.g. 500dp at density 2.75 gives 1375px.
        return Math.round((float) dp * density);
    }

    public static void changeHightLow(int position, CardView cardView) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) cardView.getLayoutParams();

        // The position is ignored; every card gets 200dp.
        layoutParams.height = dpToPx(cardView.getContext(), 200);

        cardView.setLayoutParams(layoutParams);
        cardView.requestLayout();
    }
}
