/*
 * Feeds a ListView with readings, one row per Lettura, from a list given at construction. getCount
 * reports the list size, and getView builds each row from the custom layout, writing the IMEI,
 * formatted time, temperature and humidity as text. getData returns the same list object the
 * adapter reads from.
 */
package prirerio.com.ft_tt18.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import prirerio.com.ft_tt18.R;
import prirerio.com.ft_tt18.data.Lettura;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RealTimeAdapter extends BaseAdapter {

    private Context context;
    private TextView imei;
    private TextView date;
    private TextView temperature;
    private TextView rh;
    private ArrayList<Lettura> letture;
    /**
     * Pattern gives day/month/four-digit year, then a 24-hour time with seconds.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    public RealTimeAdapter(Context ctx, List<Lettura> letture) {
        this.context = ctx;
        // The list is kept by reference, not copied, so it must be an ArrayList or the cast throws
        // ClassCastException; later changes by the caller show up after notifyDataSetChanged.
        this.letture = (ArrayList<Lettura>) letture;

    }

    @Override
    public int getCount() {
        return letture.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        view = LayoutInflater.from(context).inflate(R.layout.custom,parent,false);
        imei = view.findViewById(R.id.imei);
        date = view.findViewById(R.id.date);
        temperature = view.findViewById(R.id.temperature);
        rh = view.findViewById(R.id.rh);

        Lettura data = letture.get(i);
        // Each getter result is unboxed or formatted here, so a reading with a null IMEI, date,
        // temperature or humidity throws NullPointerException.
        imei.setText(Long.toString(data.getImei()));
        date.setText(sdf.format(data.getUltima_lettura_date()));
        temperature.setText(Double.toString(data.getUltima_lettura_temperatura()));
        rh.setText(Double.toString(data.getUltima_lettura_umidita()));

        return view;
    }

    public List<Lettura> getData() {
        return letture;
    }
}
