/*
 * A vertical LinearLayout that discards its children and rebuilds one TextView per entry each time
 * a list is set. Text size, color and single-line mode are read from fields only while rows are
 * built, so their setters must be called before setTextList or setVerticalInfoList; rows already
 * on screen keep their old style. Each row's content is rendered as rich text by ImageLoader, with
 * inline images sized 14x14 and anchor taps sent to WRouter. Rows whose entry carries a route get
 * a fixed color and open that route when tapped.
 */
package com.wellatra.xcrm.common.view.verticaltextlist;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.html.Html;
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions;
import com.wellatra.library.groups.imageloader.core.ImageLoader;
import com.wellatra.library.groups.wrouter.api.WRouter;
import com.wellatra.xcrm.common.R;

import java.util.ArrayList;
import java.util.List;

public class VerticalTextView extends LinearLayout {
    private Context mContext;

    /**
     * Interpreted in sp, because it is applied with COMPLEX_UNIT_SP, so the size follows the
     * user's font scale.
     */
    private int textSize = 13;

    /**
     * Holds a color resource id, not a color value; it is resolved through getResources().getColor
     * only for rows that have no route.
     */
    private int textColor = R.color.grey9;

    private boolean isSingleLine;

    /**
     * Keeps the same TextViews that are added as children, in the same order, and is cleared
     * together with them in cleanView.
     */
    private ArrayList<TextView> mTextViewlist = new ArrayList<>();

    public void setSingleLine(boolean singleLine) {
        isSingleLine = singleLine;

    }

    public VerticalTextView(Context context) {
        this(context, null);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
    }

    /**
     * Wraps each string in an entry with a null route, so every row gets textColor and no click
     * listener. The list must not be null, because the loop iterates it directly.
     */
    public void setTextList(List<String> texts) {
        List<VerticalTextInfo> list = new ArrayList<>();
        for (String t : texts) {
            list.add(new VerticalTextInfo(t, null));
        }
        setVerticalInfoList(list);

    }

    public void setVerticalInfoList(List<VerticalTextInfo> texts) {
        // Old rows are removed first, so passing a null or empty list leaves the view empty.
        cleanView();
        if (texts != null && texts.size() > 0) {
            for (int i = 0; i < texts.size(); i++) {
                TextView textView = new TextView(mContext);
                if (isSingleLine) {
                    textView.setSingleLine();
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(lp);
                // The gap is added only between rows: the first row has no top margin, so three
                // rows get two 8dp gaps. lp was attached above, and this edits that same object.
                if (i != 0) {
                    lp.topMargin = DensityUtil.dp2px(8);
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                // Lets clickable spans in the rendered text respond to taps, so the AClick handler
                // below can fire.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                DisplayImageOptions options = new DisplayImageOptions.Builder(getContext())
                        .targetSize(14, 14)
                        .cornersRadius(5f)
                        .aClick(new Html.AClick() {
                            @Override
                            public void onClick(View widget, String href) {
                                // The anchor's href is used directly as a WRouter route.
                                WRouter.getInstance().build(href).navigation();
                            }
                        }).build();
                ImageLoader.getInstance().displayRichText(texts.get(i).content, textView, options);
                if (texts.get(i).router != null) {
                    // A row with a route always uses this color, whatever setTextColor was given.
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_4F7AFD));
                    // The lambda can only capture an effectively final local, so the loop index is
                    // copied here. texts is read again when the row is tapped, so changing that
                    // list afterwards changes where the row leads.
                    int position = i;
                    textView.setOnClickListener(v -> {
                        WRouter.getInstance().build(texts.get(position).router).navigation();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    textView.setTextColor(mContext.getResources().getColor(textColor));
                }
                addView(textView);
                mTextViewlist.add(textView);

            }
        }
    }

    private void cleanView() {
        mTextViewlist.clear();
        this.removeAllViews();
    }
}
