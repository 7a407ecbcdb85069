/*
 * Shows up to 36 keywords as randomly colored, randomly sized TextViews scattered over a
 * FrameLayout, and animates the previous set out while the new set animates in. Callers fill the
 * list with addKeyword and then call playAnimation, which picks an enter and exit animation pair,
 * runs animateOut on the current children and asks layoutTags to build new ones. layoutTags needs
 * the measured size that onGlobalLayout records. If playAnimation runs before the view has a size,
 * pendingLayout stays set and the next size change performs the layout. Tags are split into upper
 * and lower halves and pulled toward the vertical center, nearest first, so they cluster without
 * covering nearer tags that overlap them horizontally.
 */
package com.ixdaro.wxyd.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

/**
 * 彩色标签云
 */
public class CloudTagManager extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * the maximum number of keywords
     */
    private static final int MAX_KEYWORDS = 36;
    /**
     * Each new tag's text color is chosen at random from this table.
     */
    private int[] colors = {Color.BLUE, Color.DKGRAY, Color.GREEN, Color.BLACK, Color.MAGENTA, Color.RED};
    /**
     * TextView.setTextSize(float) reads these values as sp.
     */
    private int[] textSizes = {15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25};
    private Random random;
    /**
     * playAnimation sets this and layoutTags clears it, so a layout requested before measurement
     * runs once the size is known, and only once.
     */
    private boolean pendingLayout;
    /**
     * playAnimation ignores calls made within duration ms of this time, so a new layout never
     * starts while the last one is still animating.
     */
    private long lastLayoutTime;
    /**
     * These animations are static, so every instance shares them, and each instance's init
     * replaces them.
     */
    private static Interpolator interpolator;
    private static AlphaAnimation fadeIn;
    private static AlphaAnimation fadeOut;
    private static ScaleAnimation shrinkIn;
    private static ScaleAnimation growOut;
    private static ScaleAnimation growIn;
    private static ScaleAnimation shrinkOut;
    private long duration;
    /**
     * Set in onGlobalLayout; both are zero until the first layout pass, which blocks layoutTags.
     */
    private int width, height;
    /**
     * Codes read by createAnimation: 1 fade in, 2 fade out, 3 grow in, 4 shrink out; zero until
     * playAnimation sets them.
     */
    private int enterType;
    private int exitType;
    /**
     * getKeywords returns this vector itself, so callers can change it directly; layoutTags places
     * every entry each time.
     */
    private Vector<String> keywords;
    private OnClickListener itemClickListener;


    public CloudTagManager(Context context) {
        super(context);
        init();
    }

    public CloudTagManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CloudTagManager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * initialize params
     */
    private void init() {
        lastLayoutTime = 0;
        duration = 800;
        random = new Random();
        keywords = new Vector<String>(MAX_KEYWORDS);
        // Size is only known after layout, so this callback is what lets a deferred layoutTags
        // run.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        interpolator = AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator);
        fadeIn = new AlphaAnimation(0.f, 1.f);
        fadeOut = new AlphaAnimation(1.f, 0.f);
        // The four-argument ScaleAnimation pivots on the tag's top-left corner; shrinkIn starts at
        // double size, growIn starts at zero.
        shrinkIn = new ScaleAnimation(2.f, 1.f, 2.f, 1.f);
        growOut = new ScaleAnimation(1.f, 2.f, 1.f, 2.f);
        growIn = new ScaleAnimation(0.f, 1.f, 0.f, 1.f);
        shrinkOut = new ScaleAnimation(1.f, 0.f, 1.f, 0.f);
    }

    /**
     * @return duration of animation
     */
    public long getDuration() {
        return duration;
    }

    /**
     * set animation duration
     *
     * @param duration
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Add keyword to list
     *
     * @param keyword
     * @return added
     */
    public boolean addKeyword(String keyword) {
        boolean added = false;
        // After 36 entries further adds are rejected and return false; duplicates and null are not
        // filtered.
        if (keywords.size() < MAX_KEYWORDS) {
            added = keywords.add(keyword);
        }
        return added;
    }

    /**
     * Start animation
     *
     * @param animationType 1. fadeIn; 2. fadeOut
     * @return played
     */
    public boolean playAnimation(int animationType) {
        boolean played = false;
        // Example: with duration 800, a call 500 ms after the last layout returns false and
        // changes nothing.
        if (System.currentTimeMillis() - lastLayoutTime > duration) {
            pendingLayout = true;
            // Any other animationType keeps the previous enter and exit types; before the first
            // valid call these are 0, and createAnimation then adds no effects.
            if (animationType == 1) {
                enterType = 1; //appear animation
                exitType = 4; //shrinkOut animation
            } else if (animationType == 2) {
                enterType = 3;//growIn animation
                exitType = 2;//disappear animation
            }
            // animateOut must run before layoutTags so only the old children get exit animations.
            // The result is false when size or keywords are missing, and the layout then waits for
            // onGlobalLayout.
            animateOut();
            played = layoutTags();
        }
        return played;
    }

    /**
     * Animate existing tags out and remove hidden ones
     */
    private void animateOut() {
        // Iterates backwards because removeView shifts later indices. Tags hidden by the previous
        // exit are removed here, so each old tag stays one cycle as a GONE child.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final TextView tag = (TextView) getChildAt(i);
            if (tag.getVisibility() == View.GONE) {
                removeView(tag);
            } else {
                LayoutParams params = (LayoutParams) tag.getLayoutParams();
                // Exit animations read only the left, top and width entries, so a three-element
                // array is enough here.
                int[] pos = new int[]{params.leftMargin, params.topMargin, tag.getWidth()};
                //create and execute animation
                AnimationSet anim = createAnimation(pos, width >> 1, height >> 1, exitType);
                tag.startAnimation(anim);
                //event listener
                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        //do nothing
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        //do nothing
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        //hide the tag once it has animated out
                        tag.setOnClickListener(null);
                        tag.setClickable(false);
                        tag.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * layout all of tags
     *
     * @return whether the tags were laid out
     */
    private boolean layoutTags() {
        boolean laidOut = false;
        // All guards must hold: non-zero size, at least one keyword and a pending request.
        // Otherwise nothing is changed and false is returned.
        if (width > 0 && height > 0 && keywords != null && keywords.size() > 0 && pendingLayout) {
            // Cleared first so a later onGlobalLayout size change does not lay out the same
            // keywords again.
            pendingLayout = false;
            lastLayoutTime = System.currentTimeMillis();
            int centerX, centerY;
            centerX = width >> 1;
            centerY = height >> 1;
            int n = keywords.size();
            // Splits each axis into n slots. Example: width 480, height 600 and 12 keywords give
            // scaleX 40 and scaleY 50, so x slots are 0, 40 … 440 and y slots are 12, 62 … 562,
            // since scaleY >> 2 is 12.
            int scaleX = width / n;
            int scaleY = height / n;
            LinkedList<Integer> listX = new LinkedList<Integer>();//random x coordinate for top-left
            LinkedList<Integer> listY = new LinkedList<Integer>();//random y coordinate for top-left
            for (int i = 0; i < n; i++) {
                int x = i * scaleX;
                listX.add(x);
                listY.add(i * scaleY + (scaleY >> 2));
            }
            LinkedList<TextView> top_tags = new LinkedList<TextView>();
            LinkedList<TextView> bot_tags = new LinkedList<TextView>();
            for (int i = 0; i < n; i++) {
                String text = keywords.get(i);
                int color = random.nextInt(7864319);
                color |= 0xff000000;
                // x and y are drawn independently and without replacement, so each slot on each
                // axis is used by exactly one tag.
                int[] pos = pickPosition(random, listX, listY, scaleX);//left,top,width,dist
                int textSize = 15 + random.nextInt(11);
                TextView tag = new TextView(getContext());
                // These params are replaced by the WRAP_CONTENT params that placeViews passes to
                // addView.
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(480, 30);
                tag.setLayoutParams(flp);
                tag.setOnClickListener(itemClickListener);
                tag.setTextColor(colors[random.nextInt(colors.length)]);
                tag.setTextSize(textSizes[random.nextInt(textSizes.length)]);
                tag.setGravity(Gravity.CENTER);  //设置文字居中
                tag.setEllipsize(TextUtils.TruncateAt.MIDDLE);  //设置显示不下的文字用省略号表示
                tag.setSingleLine(true);  //设置文字单行显示
                tag.setText(text);

                // The width comes from the tag's own paint at its chosen text size, so the
                // overflow check uses the real text width.
                int w = (int) Math.ceil(tag.getPaint().measureText(text));
                System.out.println("文本内容 ： " + text + ",文本长度 ：" + w);
                pos[2] = w;//tag's width
                // Example with width 480 and scaleX 40: x 440 and w 100 give 540 > 460, so x
                // becomes 340 + rand(20). A tag at x 0 is moved to between 13 and 39.
                if (pos[0] + pos[2] > width - (scaleX >> 1)) {
                    //over size
                    pos[0] = width - w - scaleX + random.nextInt(scaleX >> 1);
                } else if (pos[0] == 0) {
                    pos[0] = Math.max(random.nextInt(scaleX), scaleX / 3);
                }
                // The vertical distance from center is the sort key for placeViews.
                pos[3] = Math.abs(pos[1] - centerY);
                tag.setTag(pos);

                // A tag exactly on the center line goes to the top group.
                if (pos[1] > centerY) {
                    bot_tags.add(tag);
                } else {
                    top_tags.add(tag);
                }
            }
            placeViews(top_tags, centerX, centerY, scaleY);
            placeViews(bot_tags, centerX, centerY, scaleY);
            laidOut = true;
        }

        return laidOut;
    }


    /**
     * place textView on specified position
     *
     * @param views
     * @param centerX
     * @param centerY
     * @param scaleY
     */
    private void placeViews(LinkedList<TextView> views, int centerX, int centerY, int scaleY) {
        // Places tags nearest-first. Each tag moves toward centerY by the gap to a nearer,
        // horizontally overlapping tag on the same side, or by its full distance to center. It
        // moves only when that exceeds scaleY, and then by a random amount in the upper half of
        // the excess.
        int n = views.size();
        sortByDistance(views, n);
        for (int i = 0; i < n; i++) {
            TextView tag = views.get(i);
            int[] pos = (int[]) tag.getTag();
            int mov, dif = pos[1] - centerY;
            mov = Math.abs(dif);
            for (int j = i - 1; j >= 0; j--) {
                int[] nearer = (int[]) views.get(j).getTag();
                int nearerLeft = nearer[0], nearerRight = nearerLeft + nearer[2];
                // A positive product means both tags lie on the same side of the center line.
                if ((nearer[1] - centerY) * dif > 0 && rangesOverlap(nearerLeft, nearerRight, pos[0], pos[0] + pos[2])) {
                    mov = Math.abs(pos[1] - nearer[1]);
                    break;
                }
            }
            if (mov > scaleY) {
                mov -= scaleY;
                // Example with dif 200, scaleY 50 and no overlap: mov becomes 150, then a value
                // from 75 to 149 carrying dif's sign, and the tag moves up toward center. When dif
                // is 0, mov is 0, so the division is never reached.
                mov = dif * Math.max(random.nextInt(mov), mov >> 1) / Math.abs(dif);
                pos[1] -= mov;
                pos[3] = Math.abs(pos[1] - centerY);
                // The distance changed, so the first i+1 entries are sorted again before later
                // tags check for overlap.
                sortByDistance(views, i + 1);
            }
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            flp.gravity = Gravity.TOP | Gravity.LEFT;//按左上角定位
            flp.leftMargin = pos[0];
            flp.topMargin = pos[1];
            addView(tag, flp);
            // Each tag starts its enter animation as soon as it is added, using the adjusted
            // position.
            tag.startAnimation(createAnimation(pos, centerX, centerY, enterType));
        }
    }

    /**
     * Prepare animation for tag
     *
     * @param pos     tag position
     * @param centerX
     * @param centerY
     * @param type    1.fadeIn, 2.fadeOut, 3.growIn, 4.shrinkOut
     * @return
     */
    public AnimationSet createAnimation(int[] pos, int centerX, int centerY, int type) {
        // Passing true makes the added animations share the set's decelerate interpolator.
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(interpolator);
        if (type == 1) {
            //add appear animation
            set.addAnimation(fadeIn);
            set.addAnimation(shrinkIn);
            // Shift and subtraction bind looser than addition, so the start offset is twice the
            // tag center's distance from the view center. Example: tag center x 340 and centerX
            // 240 start the tag 200 px to the right.
            set.addAnimation(new TranslateAnimation(pos[0] + (pos[2] >> 1) - centerX << 1, 0.f, pos[1] - centerY << 1, 0.f));
        } else if (type == 2) {
            //add disappear animation
            set.addAnimation(fadeOut);
            set.addAnimation(growOut);
            set.addAnimation(new TranslateAnimation(0.f, pos[0] + (pos[2] >> 1) - centerX << 1, 0.f, pos[1] - centerY << 1));
        } else if (type == 4) {
            //add shrinkOut animation
            set.addAnimation(fadeOut);
            set.addAnimation(shrinkOut);
            // Moves the tag's top-left corner to the view center while it shrinks and fades.
            set.addAnimation(new TranslateAnimation(0.f, -pos[0] + centerX, 0.f, -pos[1] + centerY));
        } else if (type == 3) {
            //add growIn animation
            set.addAnimation(fadeIn);
            set.addAnimation(growIn);
            set.addAnimation(new TranslateAnimation(-pos[0] + centerX, 0.f, -pos[1] + centerY, 0.f));
        }

        // For an unknown type the set is empty and only carries the duration.
        set.setDuration(duration);
        return set;
    }

    /**
     * sort tag list by distance
     *
     * @param list
     * @param n    item count
     */
    private void sortByDistance(LinkedList<TextView> list, int n) {
        // A swap sort of the first n entries, ascending by pos[3]; entries at index n and beyond
        // are left as they are.
        for (int i = 0; i < n; i++) {
            for (int j = i + 1; j < n; j++) {
                int[] posj = (int[]) list.get(j).getTag();
                int[] posi = (int[]) list.get(i).getTag();
                if (posj[3] < posi[3]) {
                    TextView t = list.get(i);
                    list.set(i, list.get(j));
                    list.set(j, t);
                }
            }
        }
    }

    /**
     * check if two ranges are overlap
     *
     * @param left1
     * @param right1
     * @param left2
     * @param right2
     * @return
     */
    private boolean rangesOverlap(int left1, int right1, int left2, int right2) {
        // The ranges are closed, so ranges that only touch at an endpoint count as overlapping.
        return left2 >= left1 && left2 <= right1 || right2 >= left1 && right2 <= right1 || left1 >= left2 && left1 <= right2 || right1 >= left2 && right1 <= right2;
    }

    /**
     * get random position
     *
     * @param random
     * @param listX
     * @param listY
     * @return coordinate for top-left
     */
    private int[] pickPosition(Random random, LinkedList<Integer> listX, LinkedList<Integer> listY, int scaleX) {
        int[] pos = new int[4];
        // Removing by index keeps a slot from being reused; both lists must still have entries.
        pos[0] = listX.remove(random.nextInt(listX.size()));
        pos[1] = listY.remove(random.nextInt(listY.size()));
        return pos;
    }

    /**
     * Runs on every layout pass but acts only when the size changes; layoutTags still does nothing
     * unless a layout is pending.
     */
    @Override
    public void onGlobalLayout() {
        int w = getWidth();
        int h = getHeight();
        if (width != w || height != h) {
            width = w;
            height = h;
            layoutTags();
        }
    }

    /**
     * @return the keywords
     */
    public Vector<String> getKeywords() {
        return keywords;
    }

    /**
     * Only tags created after this call get the listener; tags already shown keep the old one.
     */
    public void setOnItemClickListener(OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
