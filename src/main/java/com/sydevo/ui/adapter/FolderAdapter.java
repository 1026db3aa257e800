/*
 * Shows a list of folder entries, each with a cover image, name, size and a selection mark, and
 * reuses row views through a view holder. The mark shows only on the row at selectedIndex, which
 * starts at 0, so the first row is marked until the index changes. Cover images are loaded through
 * the shared ConfigBuild loader.
 */
package com.sydevo.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevo.config.ConfigBuild;
import com.sydevo.res.R;
import com.sydevo.ui.model.FileItem;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    private List<FileItem> files = new ArrayList<FileItem>();

    private int selectedIndex;

    /**
     * Does not redraw the list; the caller must call notifyDataSetChanged for the mark to move.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws.
     */
    public void setFiles(List<FileItem> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    public int getCount() {
        return files.size();
    }

    public Object getItem(int position) {
        return files.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;

        View item = null;
        if (convertView == null) {
            holder = new FolderViewHolder();
            // Inflated without a parent, so the layout parameters on the row's root element are
            // not applied.
            item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_image, null);
            holder.imageView = (ImageView) item.findViewById(R.id.item_file_iv);
            holder.nameView = (TextView) item.findViewById(R.id.file_name_tv);
            holder.sizeView = (TextView) item.findViewById(R.id.file_size_tv);
            holder.selectView = (ImageView) item.findViewById(R.id.item_file_select_iv);
            item.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
            item = convertView;
        }

        // 刷新数据
        FileItem fileItem = files.get(position);
        holder.nameView.setText(fileItem.name);
        // Shows the size as the raw number, with no unit formatting.
        holder.sizeView.setText("" + fileItem.size);

        int visibility = position == selectedIndex ? View.VISIBLE : View.GONE;
        holder.selectView.setVisibility(visibility);

        ConfigBuild.getInstance().displayImage(parent.getContext(), fileItem.coverPath, holder.imageView);
        return item;
    }

    class FolderViewHolder {
        public ImageView imageView;

        public TextView nameView;

        public TextView sizeView;

        public ImageView selectView;
    }

}
