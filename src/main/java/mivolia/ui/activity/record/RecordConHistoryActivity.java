/*
 * Edits one free-text section of an outpatient record and sends it back to RecordConWriteActivity.
 * The section number arrives in the "arg0" extra and the current text in "arg1". onCreate loads
 * that text into an editor capped at 200 characters, and initview sets the title and prompt for
 * the section. The bar's 保存 action runs option, which posts an IntTextEvent with the same section
 * number and the edited text, targeted at RecordConWriteActivity, then closes the screen.
 */
package mivolia.ui.activity.record;

import android.os.Bundle;
import android.widget.TextView;

import com.library.baseui.util.number.NumberParser;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.edit.MaxEditextLayout;

import mivolia.R;
import mivolia.ui.event.IntTextEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 门诊病历
 */

public class RecordConHistoryActivity extends MBaseNormalBar {


    MaxEditextLayout etLayout;
    int type;//1过敏史2主诉3现病史4既往史5体格检查6注意事项
    TextView typeNameTv;


    /**
     * Must run after typeNameTv is bound and type is parsed, which is the order onCreate uses. A
     * number outside 1 to 6 leaves both the bar title and the prompt unset.
     */
    private void initview() {
        switch (type) {
            case 1:
                setBarTvText(1, "过敏史");
                typeNameTv.setText("请输入过敏史");
                break;
            case 2:
                setBarTvText(1, "主诉");
                typeNameTv.setText("请输入主诉");
                break;
            case 3:
                setBarTvText(1, "现病史");
                typeNameTv.setText("请输入现病史");
                break;
            case 4:
                setBarTvText(1, "既往史");
                typeNameTv.setText("请输入既往史");
                break;
            case 5:
                setBarTvText(1, "体格检查");
                typeNameTv.setText("请输入体格检查");
                break;
            case 6:
                setBarTvText(1, "注意事项");
                typeNameTv.setText("请输入注意事项");
                break;
            default:
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_con_history);
        setBarBack();
        setBarColor();

        typeNameTv = (TextView) findViewById(R.id.type_name_tv);
        etLayout = (MaxEditextLayout) findViewById(R.id.max_editext_layout);

        // A type outside 1 to 6 is still sent back by option, and the write screen's handler then
        // ignores it.
        type = NumberParser.parseInt(getStringExtra("arg0"));
        String text = getStringExtra("arg1");
        etLayout.setMaxLength(200);
        etLayout.setHintText("请输入内容（200字内）");
        etLayout.setText(text);
        initview();
        setBarTvText(2, "保存");
    }

    @Override
    protected void option() {
        String text = etLayout.getText();
        IntTextEvent event = new IntTextEvent();
        // The section number is sent back unchanged so the receiver knows which field to update;
        // for example, type 3 updates the 现病史 view.
        event.type = type;
        event.message = text;
        event.setTargets(RecordConWriteActivity.class);
        EventBus.getDefault().post(event);
        finish();
    }
}
