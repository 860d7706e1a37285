/*
 * Arranges child views left to right, wrapping to a new line when the running width reaches the
 * layout width. onMeasure rebuilds the list of Line objects on every pass and sizes the layout to
 * the total height of those lines. onLayout then re-measures each line's children at fixed sizes
 * and places them, so it relies on a measure pass having run first. The line limit stops the loop
 * early, and children left out of every line are never laid out.
 */
package com.xy.game.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MyFlowLayout2 extends ViewGroup {
    /**
     * Pixel gaps between children on a line and between lines; the horizontal gap also counts
     * toward the width used for wrapping.
     */
    private int mHorizontalSpacing = 20;
    private int mVerticalSpacing = 20;

    /**
     * Filled by onMeasure and read by onLayout; cleared at the start of each measure pass.
     */
    private ArrayList<Line> lineList = new ArrayList<Line>();

    /**
     * newLine refuses once the stored lines exceed this, so the first wrap still opens a second
     * line, and the second wrap stores that line and ends the loop.
     */
    private static final int MAX_LINES = 1;

    public MyFlowLayout2(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each line starts at x 0, and the next line begins its height plus mVerticalSpacing
        // lower.
        int top = 0;
        for(int i = 0; i<lineList.size(); i++){
            Line line = lineList.get(i);
            //对行内子控件进行重新测量
            line.reMeasure();
            line.layoutView(0, top);
            top += line.mLineHeight + mVerticalSpacing;
        }
    }

    /**
     * 当前占用的宽度
     */
    private int mUsedWidth;
    /**
     * 当前的行
     */
    private Line mCurrentLine;

    /**
     * 初始化的时候一定要重置状态。不然重复操作的时候会被添加重复数据。
     */
    private void restoreState(){
        lineList.clear();
        mCurrentLine = null;
        mUsedWidth = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // onMeasure can run several times before layout, so the lines from the previous pass are
        // dropped first.
        restoreState();
        int lFWidth = MeasureSpec.getSize(widthMeasureSpec);
        //父容的计算模式
        int lFWidthModel = MeasureSpec.getMode(widthMeasureSpec);
        //父容的高度
        int lFHeight = MeasureSpec.getSize(heightMeasureSpec);
        //父容的高度计算模式
        int lFHeightModel = MeasureSpec.getMode(heightMeasureSpec);
        mCurrentLine = new Line();
        //遍历当前容器中的所有子控件
        int childCount = getChildCount();
        for(int i=0;i<childCount;i++){
            View view = getChildAt(i);
            //调用子view的measure方法，这样child.getMeasuredWidth()，child.getMeasuredHeight()获取到的数据就不为0了
            int widthSpec = MeasureSpec.makeMeasureSpec(lFWidth,MeasureSpec.AT_MOST);
            // Children may be at most the layout width and at most 100px tall.
            int heightSpec = MeasureSpec.makeMeasureSpec(100,MeasureSpec.AT_MOST);
            view.measure(widthSpec,heightSpec);
            //获取子控件的实际需要的宽高，基本上就是设置的宽高，可能受到父容器的宽高影响
            int measuredW = view.getMeasuredWidth();
            int measuredH = view.getMeasuredHeight();
            // The child's width is added before the test. For example, with a 300px layout and
            // three 100px children, the totals are 100 (120 after the gap), then 220 (240), then
            // 340, so the third child wraps.
            mUsedWidth += measuredW;
            if(mUsedWidth < lFWidth){//当前行实际占用的宽度(多个子控件加起来的宽度)不超出流式布局的宽度
                mCurrentLine.addView(view);
                mUsedWidth += mHorizontalSpacing;
            }else {
                //当前行实际占用的宽度(多个子控件加起来的宽度)超出流式布局的宽度
                if(mCurrentLine.getLineViewCount() == 0) {
                    // 假如当前行没有子View，一行只放一个View
                    mCurrentLine.addView(view);
                    // A child that does not fit on an empty line sits alone on it, and the line is
                    // closed at once.
                    if(!newLine()){
                        break;
                    }
                } else {
                    //换行
                    if(!newLine()){
                        break;
                    }
                    mCurrentLine.addView(view);
                    // The new line's running width starts with this child plus its trailing gap,
                    // as the first branch would have counted it.
                    mUsedWidth = measuredW + mHorizontalSpacing;
                }
            }

        }
        // The last open line is added unless newLine already stored it before the loop broke.
        if(mCurrentLine!=null && !lineList.contains(mCurrentLine)){
            lineList.add(mCurrentLine);
        }
        //计算自己的高度
        int height = 0;
        for(int i = 0; i < lineList.size(); i++){
            Line line = lineList.get(i);
            height += (line.mLineHeight + mVerticalSpacing);
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height - mVerticalSpacing, MeasureSpec.EXACTLY));

    }

    /**
     * 换行
     */
    private boolean newLine() {
        // The finished line is stored before the count check, so when this returns false the
        // current line is already in lineList.
        lineList.add(mCurrentLine);
        //如果换行之后，的行数大于了 预定义的最大行数 则退出
        if(lineList.size() > MAX_LINES){

            return false;
        } else {
            mCurrentLine = new Line();
            mUsedWidth = 0;
            return true;
        }
    }

    /**
     * One row of children; its height is the tallest child's measured height.
     */
    class Line {
        //改行的所有view
        private ArrayList<View> lineViews = new ArrayList<View>();
        private int mLineHeight;

        public void addView(View view){
            lineViews.add(view);
            //每一行的高度取当前行中最高View
            mLineHeight = mLineHeight > view.getMeasuredHeight() ? mLineHeight : view.getMeasuredHeight();
        }

        public int getLineViewCount(){
            return lineViews.size();
        }

        /***
         * 重新测量 行内的所有子控件，将其当前的宽高固定为精确值。
         */
        public void reMeasure(){

            int lineUsedWidth = getLineUsedWidth();
            int lineRestWidth = getMeasuredWidth() - lineUsedWidth;
            if(lineRestWidth >= 0){
                //剩余空间大于或者等于0的时候 按子view当前的宽高精确测量
                for(int i = 0; i < getLineViewCount(); i++){
                    View view = lineViews.get(i);
                    int newWidth = view.getMeasuredWidth();
                    int newHeight = view.getMeasuredHeight();
                    // EXACTLY specs hold each child at the size it was given in onMeasure.
                    int wSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
                    int hSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
                    view.measure(wSpec, hSpec);
                }
            } else {
                //剩余空间小于0的时候 只对只用一个控件的行进行测量
                if(getLineViewCount() == 1){
                    View view = lineViews.get(0);
                    int newHeight = view.getMeasuredHeight();
                    int wSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
                    int hSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
                    view.measure(wSpec, hSpec);
                }
            }
        }

        /**
         * 对子view进行位置摆放
         */

        public void layoutView(int left, int top){
            for(int index = 0; index < getLineViewCount(); index++){
                View view = lineViews.get(index);
                //如果行中有多个子view，则高度比行中高度最高的子view小的子view就需要求出其居中的位置。然后居中摆放。
                int topInLine = (mLineHeight - view.getMeasuredHeight()) / 2 + top;
                view.layout(left, topInLine, left + view.getMeasuredWidth(), topInLine + view.getMeasuredHeight());
                // Advances past the child and one horizontal gap.
                left =  left + view.getMeasuredWidth() + mHorizontalSpacing;
            }
        }

        /**
         * 计算当前行的已经占用的宽度
         */
        public int getLineUsedWidth(){
            int width = 0;
            for(int i = 0; i < getLineViewCount(); i++){
                View view = lineViews.get(i);
                width += view.getMeasuredWidth() + mHorizontalSpacing;
            }
            // Drops the gap after the last child: widths 100 and 100 give 240-20=200.
            width -= mHorizontalSpacing;
            // Capped at the layout's measured width.
            return width > getMeasuredWidth() ? getMeasuredWidth() : width;
        }
    }
}
