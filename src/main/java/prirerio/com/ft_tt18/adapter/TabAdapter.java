/*
 * Backs the tab lists with readings held in the adapter's own list, which setLetture refills from
 * a caller's list. getCount and getView read only that list, not ArrayAdapter's internal storage.
 * Rows come from the custom layout and show IMEI, formatted time, temperature and humidity.
 * Callers refill the list, then call notifyDataSetChanged so the ListView redraws.
 */
package prirerio.com.ft_tt18.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import prirerio.com.ft_tt18.R;
import prirerio.com.ft_tt18.data.Lettura;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends ArrayAdapter<Lettura> {

    private final LayoutInflater inflater;
    private Context context;
    private TextView imei;
    private TextView date;
    private TextView temperature;
    private TextView rh;
    private ArrayList<Lettura> letture = new ArrayList<>();
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    public TabAdapter(Context ctx) {
        // The layout resource passed to ArrayAdapter is not used for rows here, because getView
        // inflates R.layout.custom itself.
        super(ctx, android.R.layout.simple_list_item_2);
        this.context = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter; a null
     * argument leaves the current contents as they are.
     */
    public void setLetture(ArrayList<Lettura> letture) {
        if(letture != null) {
            this.letture.clear();
            this.letture.addAll(letture);
        }
    }

    @Override
    public int getCount() {
        int items = 0;
        if(letture != null) {
            items = letture.size();
        }

        return items;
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

        // i indexes the copied list, so it stays below getCount; null fields in the reading throw
        // when they are unboxed or formatted below.
        Lettura data = letture.get(i);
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
