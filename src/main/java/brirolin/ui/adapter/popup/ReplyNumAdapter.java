/*
 * Shows a list of strings, one text view per row, and reports a row tap to a listener as that
 * row's position. The holder looks up its text view once, when it is built, so binding a row only
 * sets that row's text.
 */
package brirolin.ui.adapter.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import brirolin.R;

public class ReplyNumAdapter extends AbstractRecyclerAdapter<String, ReplyNumAdapter.ReplyViewHolder>{

    /**
     * Set through setAdapterListener or directly. While it is null, taps on rows do nothing.
     */
    public ReplyNumListener listener;

    @Override
    protected void onCreateData(ReplyViewHolder holder, int position) {
        String data = list.get(position);
        holder.textView.setText(data);
    }

    @Override
    protected ReplyViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_rv_item,null);
        return new ReplyViewHolder(view);
    }

    @Override
    public void onItemViewClick(View v, int position) {
        if(listener!=null){
            // The listener gets only the position, not the row's string.
            listener.onSelected(position);
        }
    }

    class ReplyViewHolder extends BaseHolder {

        TextView textView;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            textView= (TextView) itemView.findViewById(R.id.item_tv);
        }
    }

    public void setAdapterListener(ReplyNumListener listener) {
        this.listener = listener;
    }
    public interface ReplyNumListener {
        void onSelected(int pos);
    }
}
