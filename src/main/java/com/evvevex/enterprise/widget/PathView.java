/*
 * A horizontally scrolling breadcrumb bar for a directory path. The path string is normalised and
 * split on "/" into pathMap, with key 0 for the root and 1..n for the segments; then one text
 * crumb and one arrow view are built per entry inside an inflated layout, and the scroll view is
 * sent to its right end. Setters store the path and call draw(), which rebuilds the whole view
 * tree. Clicking a crumb rebuilds the path up to that crumb, tells the listener, and redraws.
 * isCloudPath picks cloud mode, where a path without a leading slash is marked public, or normal
 * mode, where the root string is put in front.
 */
package com.evvevex.enterprise.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evvevex.enterprise.R;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class PathView extends LinearLayout {
    /**
     * Segment index to name, with 0 holding root. Each drawPathView clears and refills it, so
     * direct changes last only until the next draw.
     */
    private Map<Integer, String> pathMap = new HashMap<Integer, String>();
    private onPathItemListener listener;
    /**
     * Working path string; resetPath, goBack and drawPathView all overwrite it, so its value
     * between calls depends on the last operation.
     */
    private String path = " ";
    /**
     * Set when setPath gets a cloud path without a leading slash; getPath and crumb clicks then
     * drop the leading slash again.
     */
    private boolean isPublic = false;
    private int color_back = 0xff393939;
    private String root = "";
    private Context ctx;
    /**
     * Shared by every crumb; the size listeners write widths into its weight.
     */
    private final LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, //绘制格式
            LayoutParams.WRAP_CONTENT);

    private LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, //绘制箭头格式
            LayoutParams.WRAP_CONTENT);
    private MyHorizontalScrollView mHorizontalScrollView;

    public void setOnPathItemListener(onPathItemListener listener) {
        this.listener = listener;
    }

    /**
     * Does not call draw(), so path_content and the scroll view stay null until a setter such as
     * setPath triggers draw().
     */
    public PathView(Context context) {
        super(context);
        this.ctx = context;
    }

    public PathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
        draw();
    }

    /**
     * Inflates a new layout each time and takes its crumb container and scroll view before
     * drawPathView fills them; removeAllViews drops the previous copy before the new one is added.
     */
    private void draw() {
        removeAllViews();
        View view = LayoutInflater.from(ctx).inflate(R.layout.view_dir_layout, this, false);
        path_content = (LinearLayout) view.findViewById(R.id.dir_content);
        mHorizontalScrollView = (MyHorizontalScrollView) view.findViewById(R.id.mColumnHorizontalScrollView);
        drawPathView();
        addView(view);
    }

    /**
     * Sets root, which labels entry 0, and uses it as the path to draw; hasRootName is switched
     * on.
     */
    public void setRootPath(String root) {
        this.root = root;
        this.hasRootName = true;
        this.path = root;
        draw();
    }

    private boolean isCloudPath = true;
    private boolean hasRootName = true;

    public void setHasRootName(boolean isRootName) {
        this.hasRootName = isRootName;
    }

    public void setPath(String path) {
        setPath(path, true);
    }

    /**
     * 是否是正常的文件路径模式
     */
    public void setNormalMode() {
        this.isCloudPath = false;
    }

    /**
     * @param isRootName 是否显示根路径名称
     */
    public void setPath(String path, boolean isRootName) {
        this.hasRootName = isRootName;
        this.path = path.trim();

        // In cloud mode a path without a leading slash gets one and is marked public, e.g. "a/b"
        // is stored as "/a/b" with isPublic true.
        if (isCloudPath) {
            if (path.startsWith("/")) {
                isPublic = false;
            } else {
                isPublic = true;
                this.path = "/" + path;
            }
        } else {//正常模式
            if (!path.startsWith("/")) {
                this.path = "/" + path;
            }
            if (!path.endsWith("/")) {
                this.path = path + "/";
            }
        }

        draw();
    }

    public String getPath() {
        // resetPath joins pathMap entries with "/" and drops the trailing slash. With root "" and
        // entries a, b this gives "/a/b"; for a public path the leading slash is removed, giving
        // "a/b".
        String path = resetPath();

        // A map whose only entry is null gives the text "null", which is reported as "/".
        if ("null".equals(path)) {
            path = "/";
        } else if (isPublic && !TextUtils.isEmpty(path)) {
            path = path.substring(1);
        }
        return path;
    }

    public void addNextDir(String name) {
        // The next key is the current size, so keys stay contiguous from 0. resetPath must run
        // before draw(), because draw() rebuilds pathMap from path.
        pathMap.put(pathMap.size(), name);
        resetPath();
        draw();
    }

    /**
     * Returns false when only the root entry or none is left, but path has already been cleared by
     * then. Otherwise it drops the last entry, rebuilds path from entries 1 onward, redraws and
     * returns true.
     */
    public boolean goBack() {
        boolean back = false;
        path = "";
        int size = pathMap.size();
        if (size <= 1) return false;
        pathMap.remove(size - 1);
        for (int i = 1; i < size - 1; i++) {
            path += pathMap.get(i) + "/";
        }
        back = true;
        if (size > 0) {
            draw();
        } else {
            back = false;
        }
        return back;
    }

    @Deprecated
    public int getDirNum() {
        for (int i = 0; i < pathMap.size() - 1; i++) {
        }
        return pathMap.size() - 1;
    }

    private String resetPath() {
        int size = pathMap.size();
        path = "";
        for (int i = 0; i < size; i++) {
            path += pathMap.get(i) + "/";
        }

        // A lone "/" from a single empty root entry is longer than nothing but not longer than one
        // character, so it is kept as "/".
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.lastIndexOf("/"));
        }
        return path.trim();
    }

    private LinearLayout path_content;

    /**
     * Normalises path, splits it into pathMap, and builds two views per entry; pos ends as the
     * entry count and drives the view loop.
     */
    @SuppressLint("ResourceAsColor")
    private void drawPathView() {
        //重置参数
        int pos = 1;
        this.path = path.trim();
        if (isCloudPath) {
            // Cloud mode makes sure there is a leading slash and, for anything longer than "/", a
            // trailing one: "a/b" becomes "/a/b/". Normal mode puts root in front instead, with a
            // slash between if path has none.
            if (TextUtils.isEmpty(path)) path = "/";
            if (path.length() > 0 && !path.startsWith("/")) {
                path = "/" + path;
            }
            if (path.length() > 1 && !path.endsWith("/")) {
                this.path = path + "/";
            }
        } else if (path.startsWith("/")) {
            path = root + path;
        } else {
            path = root + "/" + path;
        }

        pathMap.clear();
        pathMap.put(0, root);
        // Each pass drops the text up to the first slash and takes the next segment. For "/a/b/"
        // the passes see "a/b/" and then "b/", storing a at 1 and b at 2; the loop stops when
        // nothing follows the slash, and a last segment without a slash stops it through index <
        // 0.
        while (path.substring(path.indexOf("/") + 1).length() > 0) {
            path = path.substring(path.indexOf("/") + 1);
            String content = path;
            int index = path.indexOf("/");
            if (index > 0) {
                content = path.substring(0, index);
            }
            if (!TextUtils.isEmpty(content)) {
                pathMap.put(pos, content);
                pos++;
            }
            if (index < 0) break;
        }

        if (path_content != null)
            path_content.removeAllViews();

        for (int i = 0; i < pos; i++) {
            MyTextView text = new MyTextView(ctx);
            MyTextView textPath = new MyTextView(ctx);

            text.setBackgroundResource(R.drawable.dir_text_bg);
            // The last crumb and its arrow are tagged "end", which makes clicks on that crumb do
            // nothing; only the last arrow points right.
            if (i == pos - 1) {
                textPath.setBackgroundResource(R.drawable.dir_arrow_right);
                text.setTag("end");
                textPath.setTag("end");
            } else {
                textPath.setBackgroundResource(R.drawable.dir_arrow_left);
                text.setTag("");
                textPath.setTag("");
            }

            text.setGravity(Gravity.CENTER);
            text.setPadding(10, 5, 5, 5);

            // Ids equal the entry index, so the click handler knows how many segments to keep.
            text.setId(i);
            textPath.setId(i);

            String content = pathMap.get(i);
            // While hasRootName is set, entry 0 shows the root string, or the root string resource
            // when root is empty.
            if (i == 0 && hasRootName) {// 根路径
                content = TextUtils.isEmpty(root) ? ctx.getResources().getString(R.string.root) : root;
            }
            text.setText(content);
            text.setTextColor(color_back);

            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag().equals("end")) {
                        return;
                    } else {
                        // Rebuilds a slash-framed path from entries 1 through the clicked id,
                        // skipping empty ones; clicking id 1 of {root, a, b} gives "/a/". A public
                        // cloud path loses its leading slash, the same form setPath was given.
                        path = "/";
                        for (int i = 1; i <= v.getId(); i++) {
                            if (TextUtils.isEmpty(pathMap.get(i))) continue;
                            path += pathMap.get(i) + "/";
                        }

                        if (isPublic && isCloudPath) {
                            path = path.substring(1);
                        }

                        String newPath = path;

                        if (listener != null) {
                            listener.onItemPathClick(v.getId(), path);
                        }
                        pathMap.clear();

                        // The one-argument setPath turns hasRootName back on before it redraws
                        // from the rebuilt path.
                        setPath(newPath);
                    }
                }
            });
            text.setSizeChangeListener(new MyTextView.SizeChangeListener() {
                @Override
                public void sizeChanged(int w, int h, int oldw, int oldh) {
                    // Every crumb writes into the same params object, so its weight holds
                    // whichever width was reported last.
                    params.weight = w;
                }
            });

            textPath.setSizeChangeListener(new MyTextView.SizeChangeListener() {
                @Override
                public void sizeChanged(int w, int h, int oldw, int oldh) {
                    params.weight = w;
                }
            });

            //draw a button for backforward and youvisit which directory ~
            path_content.addView(text, i * 2, params);
            // Crumbs go at even child indices and arrows at odd ones: 2i and 2i + 1.
            path_content.addView(textPath, i * 2 + 1, params2);
        }

        //自动滚动到最右边
        mHorizontalScrollView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after the new children have been laid out, when the scroll
                // range includes them.
                mHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    /**
     * position is the clicked entry index; path is the rebuilt path, reported before the redraw.
     */
    public interface onPathItemListener {
        public void onItemPathClick(int position, String path);
    }
}
