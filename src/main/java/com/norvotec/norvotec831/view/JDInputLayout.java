/*
 * Labelled form field that inflates a title, an edit box and an optional underline, configured
 * from XML attributes read once in the constructor. The title is padded to a fixed character width
 * and suffixed with a full-width colon. Editability is applied only to the inner EditText, and
 * clicks are routed to it.
 */
package com.norvotec.norvotec831.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvotec.norvotec831.R;

public class JDInputLayout extends RelativeLayout {
    //标题
    private String title;
    //编辑框默认值
    private String hint;
    //输入类型
    private int textType;
    //是否可编辑，默认为true
    private boolean canInput;
    //是否显示底部横线
    private boolean showLine;
    //设置文字对齐固定大小，默认为0
    private int titleMaxLength;
    //编辑框最小行数
    private int minLines;
    private EditText editText;

    public JDInputLayout(Context context) {
        this(context, null);
    }

    public JDInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index. Defaults are editable, underline shown, no title padding,
        // and one minimum line.
        TypedArray ta = context.obtainStyledAttributes(attrs,  R.styleable.JDInputLayout );
        title = ta.getString(6);
        hint = ta.getString(1);
        textType = ta.getInt(5,0);
        canInput = ta.getBoolean(0,true);
        showLine = ta.getBoolean(4,true);
        titleMaxLength = ta.getInt(7,0);
        minLines = ta.getInt(3,1);
        ta.recycle();
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.view_jd_input,  this);
        TextView titleTV = findViewById( R.id.view_jd_input_title );
        titleTV.setText(justifyString( title,titleMaxLength ));
        editText = findViewById(R.id.view_jd_input_edit);
        editText.setBackground( null );
        // Type 0 keeps the layout's input type, 1 is numeric, 2 is hidden password, and 3 is
        // visible password. Any other value is ignored.
        switch (textType) {
            case 0 : break;
            case 1 : editText.setInputType(InputType. TYPE_CLASS_NUMBER); break;
            case 2 : editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType. TYPE_TEXT_VARIATION_PASSWORD); break;
            case 3 : editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType. TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); break;
        }
        // Runs the overridden setEnabled below, which is why editText must already be assigned
        // here.
        setEnabled( canInput );
        editText.setHint( hint );
        editText.setMinLines( minLines );
        findViewById( R.id.view_jd_input_line).setVisibility( showLine ?VISIBLE : GONE );
    }

    public String getText(){
        return editText.getText().toString();
    }
    public void setText(String value){
        if(value != null){
            editText.setText(value);
            // An empty value clears the text and shows a fixed placeholder as the hint. Null is
            // ignored entirely.
            if(value.equals("")) editText.setHint("未知");
        }
    }
    public void setHint(String value){
        if(value != null) {
            // Existing text is cleared so the new hint becomes visible.
            editText.setText("");
            editText.setHint(value);
        }
    }

    public TextView getEditText(){
        return editText;
    }

    public void setOnClickListener(OnClickListener listener){
        // Guards against calls before init has assigned editText.
        if(editText != null){
            editText.setOnClickListener(listener);
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only focusability and the cursor change. The layout's own enabled state and the
        // EditText's enabled flag are left untouched, so it can still receive clicks.
        editText.setFocusable( enabled );
        editText.setCursorVisible( enabled );
    }

    private SpannableStringBuilder justifyString(String source, int maxLength) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (TextUtils.isEmpty(source)) {
            return ssb;
        }
        char[] charArray = source.toCharArray();
        // Titles of one character, or already at least maxLength long, are used as-is. The same
        // applies when maxLength is 0.
        if (charArray.length < maxLength && charArray.length != 1) {
            int d = maxLength - charArray.length;
            int c = charArray.length - 1;
            // Each gap gets an ideographic space stretched by v. For example, a 2-character title
            // with maxLength 4 gives d 2, c 1 and v 2.0, so one space twice as wide makes the
            // title 4 characters wide.
            float v = (float) d / (float) c;
            int length = charArray.length;
            for (int i = 0; i < length; i++) {
                ssb.append(charArray[i]);
                // No filler goes after the last character.
                if (i != c) {
                    SpannableString fillChar = new SpannableString("　");
                    ScaleXSpan span = new ScaleXSpan(v);
                    fillChar.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(fillChar);
                }
            }
        } else {
            ssb.append(source);
        }
        // The colon is added after non-empty titles only. An empty title returns before this line.
        ssb.append("：");
        return ssb;
    }

}
