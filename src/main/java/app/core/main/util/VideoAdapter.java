/*
 * Binds DownloadedFile entries to the platform's two-line list row.
 */
package app.core.main.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One row per downloaded video: its name above its duration. The list is shared, not copied.
 */
public class VideoAdapter extends ArrayAdapter<DownloadedFile> {

    public VideoAdapter(Context context, List<DownloadedFile> list) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class fills text1 with the item's toString; both lines are then overwritten, so
        // a recycled row never keeps stale text.
        View view = super.getView(position, convertView, parent);
        DownloadedFile file = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(file.name);
        ((TextView) view.findViewById(android.R.id.text2)).setText(file.duration);
        return view;
    }
}
