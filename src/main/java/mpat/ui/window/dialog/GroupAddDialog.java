/*
 * Asks for a group name and returns the trimmed text through onDialogBackListener with code 2.
 * Before show(), callers set the title and confirm-button text with setTexts, or add a prefilled
 * name with setTextsAndDefault. show() applies these after the base show has created the views.
 * Confirming with empty input shows a toast and keeps the dialog open. A confirm with text, or a
 * cancel, closes it.
 */
package mpat.ui.window.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import modulebase.ui.view.dialog.DialogActions;
import modulebase.utile.helper.ToastUtil;

import mpat.R;

public class GroupAddDialog extends DialogActions implements View.OnClickListener {


    private TextView titleView, confirmView, cancelView;
    private EditText nameEdit;

    public GroupAddDialog(Context context) {
        super(context, R.style.WaitingDialog);
    }

    /**
     * An empty or null default leaves whatever the field already holds. Otherwise the default is
     * filled in and the cursor moves to its end: "Family" puts it at 6.
     */
    private void refreshViews() {
        titleView.setText(titleText);
        confirmView.setText(positiveText);

        if (TextUtils.isEmpty(defaultText)) {
            return;
        }
        nameEdit.setText(defaultText);
        nameEdit.setSelection(defaultText.length());
    }

    /**
     * Read by refreshViews on each show. defaultText stays set for later shows until it is
     * replaced.
     */
    private String titleText, positiveText, defaultText;

    public void setTexts(String title, String positive) {
        this.titleText = title;
        this.positiveText = positive;
    }

    public void setTextsAndDefault(String title, String positive, String defaultName) {
        setTexts(title, positive);
        this.defaultText = defaultName;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_cancel_tv) {
            // cancel only dismisses the dialog
        }
        if (id == R.id.dialog_povitive_tv) {
            // Because of trimming, input made only of spaces counts as empty.
            String nameText = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(nameText)) {
                ToastUtil.showToast("请输入内容");
                return;
            }
            onDialogBackListener.onDialogBack(0, 2, nameText);
            // The field is cleared only after a report, so the next show starts empty unless a
            // default is set. After a cancel, the typed text remains.
            nameEdit.setText("");
        }
        // Reached on cancel and on a confirm with text. The empty-input return above skips it.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_group_add);
        titleView = (TextView) findViewById(R.id.dialog_title_tv);
        nameEdit = (EditText) findViewById(R.id.displayName_ed);
        cancelView = (TextView) findViewById(R.id.dialog_cancel_tv);
        confirmView = (TextView) findViewById(R.id.dialog_povitive_tv);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        //设置可获得焦点
        nameEdit.setFocusable(true);
        nameEdit.setFocusableInTouchMode(true);
        //请求获得焦点
        nameEdit.requestFocus();
    }

    @Override
    public void show() {
        super.show();
        refreshViews();
    }
}
