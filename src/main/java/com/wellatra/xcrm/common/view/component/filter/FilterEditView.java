/*
 * Provides a two-field range input whose filterEdit layout attributes set both hints and choose
 * between typing mode and click mode. With editEnabled true, the default, each edit is reported
 * through OnTextChangedListener. With false, the fields take no keys, focus or cursor, and taps
 * are forwarded through OnEditClickChangedListener so the owner can fill the fields with
 * setFirstContent and setSecondContent. setInputType chooses between a signed-number key filter
 * and a plain input type for both fields.
 */
package com.wellatra.xcrm.common.view.component.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.common.R;

public class FilterEditView extends LinearLayout implements View.OnClickListener {

    private EditText firstEdit = null;
    private EditText secondEdit = null;
    private OnTextChangedListener listener = null;
    private OnEditClickChangedListener clickListener = null;

    public FilterEditView(Context context) {
        super(context);
    }

    public FilterEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public FilterEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The one-argument constructor skips this step, so only views created from XML get their child
     * fields.
     */
    private void initView(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.view_filter_edit, this);
        firstEdit = (EditText) view.findViewById(R.id.firstEdit);
        secondEdit = (EditText) view.findViewById(R.id.secondEdit);

        // editEnabled defaults to true when the attribute is absent, so the fields can be typed in
        // unless the layout turns it off.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.filterEdit);
        String firstHint = typedArray.getString(R.styleable.filterEdit_firstHint);
        String secondHint = typedArray.getString(R.styleable.filterEdit_secondHint);
        boolean editEnabled = typedArray.getBoolean(R.styleable.filterEdit_editEnabled, true);


        firstEdit.setHint(firstHint);
        secondEdit.setHint(secondHint);
        if (editEnabled) {
            textChanged();//即可编辑
        } else {
            //初始化状态
            firstEdit.setKeyListener(null);
            secondEdit.setKeyListener(null);
            firstEdit.setOnClickListener(this);
            secondEdit.setOnClickListener(this);
            firstEdit.setFocusable(false);
            firstEdit.setFocusableInTouchMode(false);
            firstEdit.setCursorVisible(false);

            secondEdit.setFocusable(false);
            secondEdit.setFocusableInTouchMode(false);
            secondEdit.setCursorVisible(false);

        }


    }


    /**
     * Each watcher sends the whole text after every change. The listener is read at that moment,
     * so it may be set after inflation. setText from setFirstContent, setSecondContent or
     * resetEdit also triggers it.
     */
    private void textChanged() {
        firstEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != listener) {
                    listener.onFirstTextChange(s.toString());
                }
            }
        });
        secondEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != listener) {
                    listener.onSencondTextChange(s.toString());
                }
            }
        });
    }

    /**
     * 暂时只用到数字和日期
     */
    public void setInputType(int type) {
        // Only single characters are filtered, so minus, digits and dot are accepted in any order,
        // for example "1.2.3". getInputType asks for a numeric keyboard with a decimal point.
        if (type == InputType.TYPE_CLASS_NUMBER) {
            firstEdit.setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    return "-0123456789.".toCharArray();
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                }
            });

            secondEdit.setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    return "-0123456789.".toCharArray();
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                }
            });
        } else {
            // Any other type, such as the date-time class, is passed to both fields unchanged.
            firstEdit.setInputType(type);
            secondEdit.setInputType(type);
        }
    }

    public void setTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    public void resetEdit() {
        // With watchers installed, the listener receives an empty string for each field.
        firstEdit.setText("");
        secondEdit.setText("");
    }

    public void setFirstContent(String content) {
        firstEdit.setText(content);
    }

    public void setSecondContent(String content) {
        secondEdit.setText(content);
    }


    public void setEditClickChangedListener(OnEditClickChangedListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Taps are matched by child id, and tracking runs for every click even when no listener is
        // set.
        if (view.getId() == R.id.firstEdit) {
            if (null != clickListener) {
                clickListener.onFirstClickChanged();
            }
        } else if (view.getId() == R.id.secondEdit) {
            if (null != clickListener) {
                clickListener.onSencondClickChanged();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Implemented by the owner to react to taps on either field when the view is in click mode.
     */
    public interface OnEditClickChangedListener {
        void onFirstClickChanged();

        void onSencondClickChanged();
    }


    /**
     * Receives each field's full text after every change in typing mode.
     */
    public interface OnTextChangedListener {
        void onFirstTextChange(String firstContent);

        void onSencondTextChange(String secondContet);
    }
}
