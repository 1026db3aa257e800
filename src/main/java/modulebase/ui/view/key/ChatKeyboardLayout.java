/*
 * Builds the chat input bar: a text field that switches with a voice-record button, a send button,
 * and a collapsible panel of up to eight function buttons. Clicks, text changes, recordings and
 * soft-keyboard show/hide events all come back to this view and are passed on to one
 * OnKeyboardListener, which the host registers. The field moreVisible is shared by the click
 * handler and the keyboard listener, so the panel can stay open after the keyboard closes.
 * initRecord must be called with the hosting Activity before the more button is tapped, because
 * the keyboard-state helper is created there.
 */
package modulebase.ui.view.key;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.view.drawable.ViewDrawableHelper;

import modulebase.ui.utile.InputViewUtils;
import modulebase.ui.view.RecordTextView;
import modulebase.utile.helper.LogUtil;
import modulebase.R;

public class ChatKeyboardLayout extends LinearLayout implements View.OnClickListener {

    private InputViewUtils keyboardHelper;
    RecordTextView recordTv;
    ImageView typeIv;
    private View typesLayout;
    TextView sendTv;
    private InputMethodManager inputMethodManager;
    EditText inputEt;
    /**
     * Eight slots that match the function_1_tv to function_8_tv views. The init methods fill the
     * first four or the first six.
     */
    private TextView[] functionViews = new TextView[8];
    private String text = "";
    private OnKeyboardListener keyboardListener;
    /**
     * Whether the more panel should be open once the soft keyboard is hidden. It is read in
     * KeyboardVisibilityListener.
     */
    boolean moreVisible;
    /**
     * Odd values mean text-entry mode and even values mean record mode. It starts at 1, so the
     * first tap on the type icon moves to 2, which is record mode.
     */
    private int keyboardMode = 1;

    public ChatKeyboardLayout(Context context) {
        super(context);
        initLayout();
    }

    public ChatKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public ChatKeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    private void initLayout() {
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.mbase_item_keyboard, this);
        initViews(view);

        // The function panel starts collapsed. It opens only from the more button or after the
        // keyboard hides with moreVisible set.
        moreLl.setVisibility(GONE);
        inputEt.addTextChangedListener(new InputTextWatcher());


        //录制声音监听
        recordTv.setOnCompleteSoundListener(new RecordCompleteListener());

    }

    /**
     * Hooks keyboard show/hide detection to the given Activity. Until this runs, keyboardHelper
     * stays null.
     */
    private void setKeyboardListener(Activity activity) {
        keyboardHelper = new InputViewUtils();
        keyboardHelper.attach(activity);
        keyboardHelper.setKeyboardStateListener(new KeyboardVisibilityListener());
    }

    public void resetTypeIcon() {
        typeIv.setImageResource(0);
    }

    public void initRecord(Activity activity, View content_root) {
        setKeyboardListener(activity);
        recordTv.setView(content_root, activity);
    }


    /**
     * Gets the InputMethodManager on first use and keeps it. It shows or hides the soft keyboard
     * for the given view.
     */
    protected void setSoftInputVisible(boolean visible, View v) {
        if (inputMethodManager == null)
            inputMethodManager = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
        if (visible)
            inputMethodManager.showSoftInput(v, 0);
        if (!visible)
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Fills the first four function slots and hides the types row. Slots 4 to 7 keep whatever the
     * inflated layout gave them.
     */
    public void initFunctionItems() {
        Context context = getContext();
        int[] imageRes = {R.drawable.chat_type_camera,
                R.drawable.chat_type_image, R.drawable.chat_type_art, R.drawable.chat_type_language};
        String[] names = {"", "", "", ""};

        for (int i = 0; i < imageRes.length; i++) {
            ViewDrawableHelper.setDrawable(context, functionViews[i],
                    imageRes[i], names[i], 1);
        }
        typesLayout.setVisibility(GONE);
    }


    LinearLayout moreLl;

    /**
     * Looks up every child view in the inflated layout. This view handles clicks on the send
     * button, the type icon, the more icon and all eight function views.
     */
    private void initViews(View view) {
        sendTv = (TextView) view.findViewById(R.id.chat_send_tv);
        sendTv.setOnClickListener(this);
        inputEt = (EditText) view.findViewById(R.id.chat_et);
        moreLl = (LinearLayout) view.findViewById(R.id.more_ll);
        typeIv = (ImageView) view.findViewById(R.id.chat_type_iv);
        typeIv.setOnClickListener(this);
        recordTv = (RecordTextView) view.findViewById(R.id.chat_record_tv);
        View moreIv = view.findViewById(R.id.chat_more_iv);
        moreIv.setOnClickListener(this);
        functionViews[0] = (TextView) view.findViewById(R.id.function_1_tv);
        functionViews[1] = (TextView) view.findViewById(R.id.function_2_tv);
        functionViews[2] = (TextView) view.findViewById(R.id.function_3_tv);
        functionViews[3] = (TextView) view.findViewById(R.id.function_4_tv);
        functionViews[4] = (TextView) view.findViewById(R.id.function_5_tv);
        functionViews[5] = (TextView) view.findViewById(R.id.function_6_tv);
        functionViews[6] = (TextView) view.findViewById(R.id.function_7_tv);
        functionViews[7] = (TextView) view.findViewById(R.id.function_8_tv);
        typesLayout = findViewById(R.id.chat_types_2_ll);
        for (int i = 0; i < functionViews.length; i++) {
            functionViews[i].setOnClickListener(this);
        }
    }

    public void hideInput() {
        InputViewUtils.hideSoftInput(inputEt);
    }


    public boolean hideMoreLayout() {
        if (moreLl.getVisibility() != VISIBLE)
            return false;
        moreVisible = false;
        moreLl.setVisibility(GONE);
        return true;
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.chat_type_iv) {
            // Example: keyboardMode 1 becomes 2, which is even, so the field hides, the record
            // button shows and the icon changes to chat_keyboard. The next tap makes it 3 and
            // restores text entry.
            keyboardMode++;
            int resources = keyboardMode % 2 == 0 ? R.drawable.chat_keyboard : R.drawable.chat_record;
            int recordVisibility = keyboardMode % 2 == 0 ? VISIBLE : GONE;
            int inputVisibility = keyboardMode % 2 == 0 ? GONE : VISIBLE;
            inputEt.setVisibility(inputVisibility);
            typeIv.setImageResource(resources);
            recordTv.setVisibility(recordVisibility);

            // The keyboard is hidden on every mode switch, so it does not stay up over the record
            // button.
            setSoftInputVisible(false, inputEt);
        } else if (vId == R.id.chat_et) {
            moreLl.setVisibility(GONE);
        } else if (vId == R.id.chat_more_iv) {
            // When the keyboard is up, this only hides it and marks the panel to open.
            // KeyboardVisibilityListener then shows the panel when the hide event arrives, which
            // stops the two from overlapping.
            boolean openKeyboard = keyboardHelper.isKeyboardShowing();
            if (openKeyboard) {
                moreVisible = true;
                InputViewUtils.hideSoftInput(inputEt);
                return;
            }
            moreVisible = !moreVisible;
            moreLl.setVisibility(moreVisible ? VISIBLE : GONE);
        } else if (vId == R.id.chat_send_tv) {
            LogUtil.log(text, "");
            if (keyboardListener == null)
                return;
            // The listener gets the trimmed text, then the field is cleared. Clearing fires
            // afterTextChanged, which hides the send button again.
            keyboardListener.onSendText(inputEt.getText().toString().trim());
            inputEt.setText("");
        } else if (view instanceof TextView) {
            String name = ((TextView) view).getText().toString();
            onFunctionClick(name);

        }
    }

    class RecordCompleteListener implements RecordTextView.OnCompleteSoundListener {
        @Override
        public void onCompleteSound(String file, double date) {
            if (keyboardListener == null)
                return;
            // The recorded length is truncated to an int, so 3.7 becomes 3.
            keyboardListener.onRecordComplete(file, (int) date);
        }
    }

    /**
     * Uses six function slots. Slots 6 and 7 are set INVISIBLE rather than GONE, so they keep
     * their space in the grid.
     */
    public void setChat6(boolean showIll) {
        Context context = getContext();
        int[] imageRes = {R.drawable.chat_type_camera,
                R.drawable.chat_type_image, R.drawable.chat_type_art, R.drawable.chat_type_language, R.drawable.chat_type_prescribe, R.drawable.chat_type_ill};
        String[] names = {"", "", "", "", "", ""};
        if (showIll) {
            names[5] = "";
        }
        for (int i = 0; i < imageRes.length; i++) {
            ViewDrawableHelper.setDrawable(context, functionViews[i],
                    imageRes[i], names[i], 1);
        }
        functionViews[6].setVisibility(INVISIBLE);
        functionViews[7].setVisibility(INVISIBLE);
    }

    /**
     * A null or empty hint is ignored. A real hint also centres the field's text.
     */
    public void setChatEtHint(String hint) {
        if (inputEt == null)
            return;
        if (TextUtils.isEmpty(hint))
            return;
        inputEt.setHint(hint);
        inputEt.setGravity(Gravity.CENTER);
    }

    public void setEditText(String value) {
        if (TextUtils.isEmpty(value)) {
            inputEt.setText("");
        }
        inputEt.setText(value);
    }

    /**
     * Maps a function view's label to a numeric type for the listener. Both record labels map to
     * 9. An empty label, or a label that no case matches, does nothing.
     */
    private void onFunctionClick(String name) {
        if (TextUtils.isEmpty(name))
            return;
        if (keyboardListener == null)
            return;
        switch (name) {
            case "图片":
                keyboardListener.onFunctionSelected(1);
                break;
            case "拍照":
                keyboardListener.onFunctionSelected(2);
                break;
            case "文章":
                keyboardListener.onFunctionSelected(3);
                break;
            case "常用语":
                keyboardListener.onFunctionSelected(4);
                break;
            case "检查报告":
                keyboardListener.onFunctionSelected(5);
                break;
            case "加号":
                keyboardListener.onFunctionSelected(6);
                break;
            case "推荐服务":
                keyboardListener.onFunctionSelected(7);
                break;
            case "开处方":
                keyboardListener.onFunctionSelected(8);
                break;
            case "书写病历":
            case "查看病历":
                keyboardListener.onFunctionSelected(9);
                break;

        }
    }

    class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (keyboardListener == null)
                return;
            keyboardListener.onTextChanged(s, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The send button is visible only while the field holds at least one character.
            sendTv.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
        }
    }

    public void setOnKeyboardListener(OnKeyboardListener list) {
        this.keyboardListener = list;
    }

    class KeyboardVisibilityListener implements InputViewUtils.KeyboardStateListener {

        @Override
        public void onKeyboardStateChanged(boolean keyboardVisible, int height) {
            if (keyboardVisible)
                moreLl.setVisibility(GONE);
            if (!keyboardVisible)
                moreLl.setVisibility(moreVisible ? VISIBLE : GONE);
            if (keyboardListener == null)
                return;
            keyboardListener.onKeyboardChanged(keyboardVisible, height);
        }
    }


    public interface OnKeyboardListener {
        void onTextChanged(CharSequence s, int start, int before, int count);

        void onKeyboardChanged(boolean keyboardVisible, int height);

        void onSendText(String str);

        void onRecordComplete(String record, int time);

        void onFunctionSelected(int type);
    }


}
