/*
 * Shows a paged list of school honour entries, each with a text and an image, in a pull-to-refresh
 * list inside ShowActivity. onCreateView inflates the layout, sets up the list and adapter in
 * initView, then requests page 0 through loadData. Each pull-up raises index and requests the next
 * page of five. The shared responseHandler parses the reply, appends the entries to data, which
 * the adapter reads directly, and redraws the list. Tapping an image opens PicturesBrowseActivity5
 * with that entry.
 */
package com.PelvoDex.SchoolParents.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.bean.SchoolHonourBean;
import com.PelvoDex.SchoolParents.engine.LoginManage;
import com.PelvoDex.SchoolParents.schoolmode.ShowActivity;
import com.PelvoDex.SchoolParents.schoolmode.familytoschool.PicturesBrowseActivity5;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshBase;
import com.PelvoDex.SchoolParents.ui.pullrefresh.PullToRefreshListView;
import com.PelvoDex.SchoolParents.utils.JsonUtils;
import com.PelvoDex.SchoolParents.utils.LL;
import com.PelvoDex.SchoolParents.utils.OnLoading;
import com.PelvoDex.SchoolParents.utils.TimeUtil;
import com.PelvoDex.SchoolParents.utils.ToastUtils;
import com.PelvoDex.SchoolParents.utils.WodeRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GloryMainFragment extends Fragment {

    private View view;
    private ShowActivity showActivity;
    private PullToRefreshListView refreshListView;
    private ListView lv;
    /**
     * Zero-based page number sent as pageIndex. Pull-up raises it before the request and onFailure
     * lowers it again, so after a failure it points back at the last page that loaded.
     */
    private int index = 0;
    /**
     * Entries from every loaded page, in the order they arrived. MyAdapter takes its count and
     * items straight from this list, so the list must be changed before notifyDataSetChanged is
     * called.
     */
    private List<SchoolHonourBean.ContentEntity> data;
    private MyAdapter adapter;
    /**
     * Created only when page 0 is requested; both response callbacks cancel whichever dialog is
     * stored here.
     */
    private Dialog dialog;

    private static final String TAG = "GloryMainFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_glory, null);
        // The host must be a ShowActivity or this cast throws ClassCastException; showActivity
        // later supplies the context for Picasso and the timeout toast.
        showActivity = (ShowActivity) getActivity();
        // initView must run before initData, because loadData and responseHandler use
        // refreshListView, data and adapter, which are created there.
        initView();
        initData();
        return view;
    }

    /**
     * 初始化
     */
    private void initView() {
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.lv);
        refreshListView.setLastUpdatedLabel(TimeUtil.getRefreshTimeShow());
        refreshListView.setPullLoadEnabled(true);
        // Pull-down only closes both indicators and sends no request; new entries come only from
        // pull-up.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshListView.onPullDownRefreshComplete();
                refreshListView.onPullUpRefreshComplete();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, once page 0 has loaded, the first pull-up requests pageIndex 1.
                index++;
                loadData();
            }
        });
        lv = refreshListView.getRefreshableView();
        data = new ArrayList<SchoolHonourBean.ContentEntity>();
        // A new view starts from page 0 again, with the loading dialog.
        index = 0;
        adapter = new MyAdapter();
        lv.setAdapter(adapter);

        lv.setDivider(null);
        lv.setDividerHeight(0);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 解析数据
     */

    AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The response bytes are decoded with the platform default charset.
            String json = new String(responseBody);
            List<SchoolHonourBean.ContentEntity> temp = new ArrayList<SchoolHonourBean.ContentEntity>();
            LL.i(TAG, json);
            SchoolHonourBean bean = JsonUtils.parseSchoolHonourBean(json);
            // When parsing returns null, nothing here runs, so the list, the dialog and the
            // indicators are left as they were.
            if (bean != null) {
                temp.clear();
                temp = bean.getContent();
                // 已无更多数据
                if (temp.size() == 0) {
                    refreshListView.setHasMoreData(false);
                    ToastUtils.showShort(getActivity(), R.string.no_more_data);
                }
                // New entries are appended, not swapped in, so earlier pages stay at the top of
                // the list.
                data.addAll(temp);
                dialog.cancel();
                refreshListView.onPullDownRefreshComplete();
                refreshListView.onPullUpRefreshComplete();
                refreshListView.setClickable(true);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // The next pull asks for the page that failed.
            index--;
            dialog.cancel();
            ToastUtils.showShort(showActivity, R.string.time_out);
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
        }
    };


    /**
     * 加载数据
     */
    private void loadData() {
        // Only the first page shows the blocking dialog; later pages show just the pull-up footer.
        if (index == 0) {
            dialog = OnLoading.getCustomDialogWhite(getActivity(), "正在加载...");
            dialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("customerId", LoginManage.getSelectedCustomerId());
        params.put("pageIndex", index);
        // With five entries per page, pageIndex 2 asks for the third block of five entries.
        params.put("pageNum", 5);
        params.put("photoType", 3);
        params.put("schoolId", LoginManage.getSelectedSchoolAreaID());
        params.put("shareType", 3);
        params.put("type", 7);

        // The request runs asynchronously; loadData returns at once, and responseHandler updates
        // the list when the reply arrives.
        WodeRestClient.get("http://s.schoolapp.example:80/teachingInfo/queryTeachingInfo", params, responseHandler);
        LL.i(TAG, "http://s.schoolapp.example:80/teachingInfo/queryTeachingInfo?" + params.toString());
    }

    /**
     * 适配器
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The entry is read before the recycling check, so a reused row is always rebound to
            // the entry at this position.
            final SchoolHonourBean.ContentEntity bean = (SchoolHonourBean.ContentEntity) getItem(position);
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_glory_detail, null);
                holder = new ViewHolder();
                holder.iv = (ImageView) convertView.findViewById(R.id.iv_honur);
                holder.tv = (TextView) convertView.findViewById(R.id.tv_honur);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (!TextUtils.isEmpty(bean.getContent())) {
                holder.tv.setText(bean.getContent());
            }
            // With a URL, Picasso loads that image and shows default_school while loading and on
            // error; without one, it loads default_school itself. In both cases the image is
            // fitted and centre-cropped into the row.
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                Picasso.with(showActivity).load(bean.getImgUrl()).error(R.drawable.default_school).fit().centerCrop().placeholder(R.drawable.default_school).into(holder.iv);
            } else {
                Picasso.with(showActivity).load(R.drawable.default_school).fit().centerCrop().error(R.drawable.default_school).placeholder(R.drawable.default_school).into(holder.iv);
            }
            // A new Intent and listener are made on every bind. The listener replaces the one on a
            // recycled row, so a tap opens the entry now shown. The entry travels as DATA and its
            // index as POSITION, so ContentEntity must be Serializable or Parcelable for this
            // putExtra call to compile.
            final Intent intent = new Intent(getActivity(), PicturesBrowseActivity5.class);
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.putExtra("POSITION", position);
                    intent.putExtra("DATA", bean);
                    startActivity(intent);
                }
            });
            return convertView;

        }
    }

    /**
     * Stored as the row's tag, so recycled rows reuse these view references instead of calling
     * findViewById again.
     */
    class ViewHolder {
        ImageView iv;
        TextView tv;
    }
}
