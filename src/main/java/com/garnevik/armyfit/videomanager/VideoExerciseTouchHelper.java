/*
 * Swipe-only RecyclerView touch callback that paints a colored rectangle behind the area a row
 * uncovers as it slides, and leaves the swipe action to subclasses. Drag moves are refused. The
 * drawable and margin are created lazily on the first draw, because they need the context's
 * resources.
 */
package com.garnevik.armyfit.videomanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.garnevik.armyfit.R;

public abstract class VideoExerciseTouchHelper extends ItemTouchHelper.SimpleCallback {

    private final Context context;

    /**
     * Fill color for the revealed area; until setLeftcolorCode is called it is 0, which is fully
     * transparent.
     */
    private int leftcolorCode;

    private String leftSwipeLable;


    private Drawable background;

    private int xMarkMargin;

    private boolean initiated;

   /**
    * drag_dirs and swip_dirs go straight to SimpleCallback as its default drag and swipe direction
    * flags.
    */
   public VideoExerciseTouchHelper(int drag_dirs, int swip_dirs, Context context){
        super(drag_dirs, swip_dirs);

        this.context = context;

    }



    private void init() {

        background = new ColorDrawable();

        xMarkMargin = (int) context.getResources().getDimension(R.dimen.ic_clear_margin);

        initiated = true;
    }


    public String getLeftSwipeLable() {
        return leftSwipeLable;
    }

    public int getLeftcolorCode() {
        return leftcolorCode;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false refuses every drag reorder.
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        View itemView = viewHolder.itemView;

        if (!initiated) {
            init();
        }

            int itemHeight = itemView.getBottom() - itemView.getTop();

            ((ColorDrawable) background).setColor(getLeftcolorCode());
            // For a left swipe dX is negative, so the fill runs from the row's shifted right edge
            // to its original one; with right 1080 and dX -200 it covers 880..1080.
            background.setBounds(itemView.getRight() + (int) dX,
                    itemView.getTop(), itemView.getRight(), itemView.getBottom());
            background.draw(c);

        // The superclass applies the dX/dY translation to the row.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

    public void setLeftSwipeLable(String leftSwipeLable) {
        this.leftSwipeLable = leftSwipeLable;
    }

    public void setLeftcolorCode(int colorCode) {
        this.leftcolorCode = colorCode;
    }
}
