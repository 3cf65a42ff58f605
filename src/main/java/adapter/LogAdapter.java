/*
 * Count, item and id come straight from the list given to the constructor; getView reuses a
 * recycled row when one is offered, otherwise inflates item_log_adapter, and then sets only the
 * title.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmeto.videochat.app.data.LogData;
import com.renmeto.videochat.lite.R;

import java.util.List;

/**
 * Rows of the debug log list, one title per record. It reads the caller's list, so the caller
 * refills that list and calls notifyDataSetChanged.
 */
public class LogAdapter extends BaseAdapter {
    private final Context context;
    private final List<LogData> logs;

    public LogAdapter(Context context, List<LogData> logs) {
        this.context = context;
        this.logs = logs;
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public LogData getItem(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return logs.get(position).getCreateTimeAsId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // attachToRoot is false because the list adds the row itself; parent still supplies the
        // layout params.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_log_adapter, parent, false);
        TextView title = view.findViewById(R.id.tv_title_log_adapter);
        title.setText(logs.get(position).getTitle());
        return view;
    }
}
