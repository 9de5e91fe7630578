/*
 * Binds per-batsman score rows into a list view: each row shows name, balls, runs, fours, sixes, a
 * computed strike rate, an out marker and a player picture loaded over the network. The list given
 * to the constructor is kept by reference and read on every getView call, so a row shows whatever
 * that list holds when it is drawn. Row views are recycled through a holder stored as the view's
 * tag, and every bound field is set again on each call so a recycled row carries nothing over from
 * an earlier position.
 */
package com.altenex.android.cricketscorboard.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.altenex.android.cricketscorboard.CustomView.CustomTextView;
import com.altenex.android.cricketscorboard.DataClass.BatBowlStatsData;
import com.altenex.android.cricketscorboard.R;
import com.altenex.android.cricketscorboard.Utility.PositionInterface;

import java.util.ArrayList;

public class BatsmanStatAdapter extends BaseAdapter implements View.OnClickListener {

    public BatsmanStatAdapter(Context mContext, ArrayList<BatBowlStatsData> arrayList) {
        this.mContext = mContext;
        this.mArrayList = arrayList;
        inflater = LayoutInflater.from(mContext);
        mAquery = new AQuery(mContext);
    }
     PositionInterface positionInterface;

    Context mContext;
    ArrayList<BatBowlStatsData> mArrayList;
    ViewHolder mViewHolder;
    LayoutInflater inflater;
    AQuery mAquery;
    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes if the list is reordered or items
        // are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        mViewHolder = new ViewHolder();
        // A new row inflates the layout and caches its child views in the holder via setTag; a
        // recycled row gets that holder back from getTag and skips the findViewById lookups.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.single_item_batsman_stats, null);
            mViewHolder.mImgPlayer = (ImageView) convertView.findViewById(R.id.sgl_bat_img);
            mViewHolder.mTxtName = (CustomTextView) convertView.findViewById(R.id.sgl_bat_name);
            mViewHolder.mTxtBalls = (CustomTextView) convertView.findViewById(R.id.sgl_bat_balls);
            mViewHolder.mTxtRuns = (CustomTextView) convertView.findViewById(R.id.sgl_bat_runs);
            mViewHolder.mTxtFours = (CustomTextView) convertView.findViewById(R.id.sgl_bat_fours);
            mViewHolder.mTxtSixes = (CustomTextView) convertView.findViewById(R.id.sgl_bat_sixes);
            mViewHolder.mTxt_sr = (CustomTextView) convertView.findViewById(R.id.sgl_bat_strike_rate);
            mViewHolder.mTxt_out = (CustomTextView) convertView.findViewById(R.id.sgl_bat_out_status);
            mViewHolder.mLay_main = (LinearLayout) convertView.findViewById(R.id.batman_lay);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.mTxtName.setText(mArrayList.get(position).getBatsman_name());
        mViewHolder.mTxtBalls.setText(mArrayList.get(position).getBalls());
        mViewHolder.mTxtRuns.setText(mArrayList.get(position).getRuns());
        mViewHolder.mTxtFours.setText(mArrayList.get(position).getFours());
        mViewHolder.mTxtSixes.setText(mArrayList.get(position).getSixes());
        // An out value of "0", compared as text, means not out: the label is hidden and the row is
        // white. Any other value shows "Out" in red on the CLR_OUT background. Both branches set
        // visibility and colours so a recycled row never keeps the previous player's look.
        if(mArrayList.get(position).getOut().equalsIgnoreCase("0")){
            mViewHolder.mTxt_out.setVisibility(View.GONE);
            mViewHolder.mTxt_out.setTextColor(mContext.getResources().getColor(R.color.CLR_BLACK));
            mViewHolder.mLay_main.setBackgroundColor(mContext.getResources().getColor(R.color.CLR_WHITE));

        }else{
            mViewHolder.mTxt_out.setVisibility(View.VISIBLE);
            mViewHolder.mTxt_out.setText("Out");
            mViewHolder.mTxt_out.setTextColor(mContext.getResources().getColor(R.color.CLR_RED));
            mViewHolder.mLay_main.setBackgroundColor(mContext.getResources().getColor(R.color.CLR_OUT));
        }

        // strike rate = runs per 100 balls; no balls faced yet gives 0
        double mruns = Double.parseDouble(mArrayList.get(position).getRuns());
        // Runs and balls arrive as strings and must parse as numbers here, or parseDouble throws
        // before the row is returned.
        double mballs = Double.parseDouble(mArrayList.get(position).getBalls());
        double mratio = mruns/mballs;
        double mpercent = mballs != 0 ? mratio*100 : 0;
        // Two decimals, using the device's default locale for the decimal mark; for example 45
        // runs off 30 balls gives 1.5 × 100 = "150.00".
        String result = String.format("%.2f",mpercent);
        mViewHolder.mTxt_sr.setText(result);

        /******* image *************/
        String url = mContext.getString(R.string.WS_TEAM_IMAGE_URL) + mArrayList.get(position).getBatsman_image();
        // The URL is the WS_TEAM_IMAGE_URL base plus the player's image name; AQuery caches the
        // picture in memory and on file, scales it to width 150 and shows ic_user2 if loading
        // fails.
        mAquery.id(mViewHolder.mImgPlayer).image(url, true, true, 150, R.drawable.ic_user2);
        return convertView;
    }

    public class ViewHolder {

        ImageView mImgPlayer, mImgSecondTeam;
        CustomTextView mTxtName,mTxtBalls, mTxtRuns, mTxtFours,mTxtSixes,mTxt_sr,mTxt_out;
        LinearLayout mLay_main;
    }

    @Override
    public void onClick(View v) {
    }
}
