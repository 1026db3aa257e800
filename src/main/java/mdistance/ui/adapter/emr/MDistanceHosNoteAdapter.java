/*
 * Lists patient record entries in a RecyclerView, showing each entry's complaint text and giving
 * each row five tappable sections that open record or examination screens. The base adapter
 * supplies the list, calls onCreateHolder to inflate a row and calls onCreateData to bind it.
 * Binding gives each section an ItemClickListener, which tells the sections apart by view id and
 * starts the matching activity through ActivityNavigator with a fixed string argument array.
 */
package mdistance.ui.adapter.emr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import mdistance.R;
import mdistance.net.res.examine.JIANCHAXXX;
import mdistance.net.res.examine.emr.BookEmrPatient;
import mdistance.ui.activity.emr.MDistanceRecordActivityActivity;
import mdistance.ui.activity.examine.MDistanceExamineDetailsActivity;

import modulebase.utile.helper.ActivityNavigator;

public class MDistanceHosNoteAdapter extends AbstractRecyclerAdapter<BookEmrPatient, MDistanceHosNoteAdapter.NoteHolder> {

    @Override
    protected void onCreateData(NoteHolder holder, int position) {
        // position indexes the base adapter's list, so it must be within that list's current size.
        BookEmrPatient emrPatient = list.get(position);
        holder.tagView.setText(emrPatient.complaint);
        // Each of the five sections gets a new listener object on every bind, so a recycled holder
        // never keeps a click handler from an earlier row.
        holder.hosLayout.setOnClickListener(new ItemClickListener(emrPatient));
        holder.diseaseRecordLayout.setOnClickListener(new ItemClickListener(emrPatient));
        holder.checkReportLayout.setOnClickListener(new ItemClickListener(emrPatient));
        holder.optionLayout.setOnClickListener(new ItemClickListener(emrPatient));
        holder.outHosLayout.setOnClickListener(new ItemClickListener(emrPatient));
    }

    @Override
    protected NoteHolder onCreateHolder(ViewGroup parent, int viewType) {

        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while
        // passing parent still applies the layout params from the XML.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inspection_item, parent, false);
        NoteHolder applyHolder = new NoteHolder(view);
        return applyHolder;
    }

    /**
     * Looks up the row's label and its five section containers once, so binding only has to set
     * text and listeners.
     */
    class NoteHolder extends BaseHolder {

        private TextView tagView;
        private RelativeLayout hosLayout;//入院
        private RelativeLayout diseaseRecordLayout;//病程
        private RelativeLayout checkReportLayout;//检查报告
        private RelativeLayout optionLayout;//处置记录
        private RelativeLayout outHosLayout;//出院

        public NoteHolder(View itemView) {
            super(itemView);
            tagView = (TextView) itemView.findViewById(R.id.tag_tv);
            hosLayout = (RelativeLayout) itemView.findViewById(R.id.hos_rt);
            diseaseRecordLayout = (RelativeLayout) itemView.findViewById(R.id.disease_record_rt);
            checkReportLayout = (RelativeLayout) itemView.findViewById(R.id.check_report_rt);
            optionLayout = (RelativeLayout) itemView.findViewById(R.id.option_rt);
            outHosLayout = (RelativeLayout) itemView.findViewById(R.id.out_hos_rt);
        }
    }

    /**
     * Builds a new JIANCHAXXX with fixed field values on each call, and the check-report click
     * passes it to the examination details screen.
     */
    public JIANCHAXXX getBean() {
        JIANCHAXXX bean = new JIANCHAXXX();
        bean.age = "45";
        bean.assaydate = "2018-09-12";
        bean.assayitemname = "生殖激素常规检查";
        bean.assayno = "20180912FGB839";
        bean.checkdate = "2018-09-12";
        bean.checkdocname = "李四";
        bean.medcardno = "110101199001010011";
        bean.name = "张三";
        bean.sex = "男";
        bean.sjdocname = "王五";
        return bean;
    }

    /**
     * One listener class serves all five sections, because onClick reads the clicked view's id to
     * pick the target; any other id falls through and does nothing.
     */
    public class ItemClickListener implements View.OnClickListener {

        private BookEmrPatient bean;

        public ItemClickListener(BookEmrPatient bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            // The string array is handed to the record screen as its arguments.
            if (id == R.id.hos_rt) {
                // The admission section sends "1", and the course, discharge and disposal branches
                // below send "2", "3" and "4" to the same record activity.
                String[] array = new String[]{"1"};
                ActivityNavigator.startActivity(MDistanceRecordActivityActivity.class, array);
            } else if (id == R.id.disease_record_rt) {
                String[] array = new String[]{"2"};
                ActivityNavigator.startActivity(MDistanceRecordActivityActivity.class, array);
            } else if (id == R.id.check_report_rt) {
                JIANCHAXXX bean =  getBean();
                String[] array = new String[]{"2", "110101199001010022"};
                // Unlike the other branches, this one opens the examination details screen and
                // passes the JIANCHAXXX object ahead of a two-element array.
                ActivityNavigator.startActivity(MDistanceExamineDetailsActivity.class, bean, array);
            } else if (id == R.id.option_rt) {
                String[] array = new String[]{"4"};
                ActivityNavigator.startActivity(MDistanceRecordActivityActivity.class, array);
            } else if (id == R.id.out_hos_rt) {
                String[] array = new String[]{"3"};
                ActivityNavigator.startActivity(MDistanceRecordActivityActivity.class, array);
            }
        }
    }
}
