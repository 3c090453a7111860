/*
 * Wraps one shared static AsyncHttpClient for GET and POST, setting an 18-minute timeout before
 * every request, and loads avatars into a CircularImageView through Picasso with a RoundTransform.
 * The image helpers choose a default head drawable from the sex. Sex is given either as the
 * strings "男"/"女" or as the ints 1/0, and the chosen drawable serves as both placeholder and error
 * image. The student variants also turn on the border, set its width and a boy or girl colour, and
 * hide it when the sex is unknown. All methods are static, and the shared client is their only
 * common state.
 */
package com.PelvoDex.SchoolParents.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.ui.CircularImageView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

/**
 * 网络请求工具类，包括头像加载等
 */
public class WodeRestClient {

    /**
     * Every get and post call uses this one client, so timeouts set by one call stay on it for the
     * next.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * 1080 × 1000 = 1,080,000 ms, which is 18 minutes; it is used as the connect, general and
     * response timeout.
     */
    private static final int TIMEOUT = 1080 * 1000;
    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {

        // The timeouts are applied again before each dispatch. The request runs asynchronously,
        // and its result reaches the caller only through responseHandler.
        client.setConnectTimeout(TIMEOUT);
        client.setTimeout(TIMEOUT);
        client.setResponseTimeout(TIMEOUT);
        client.get(url, params, responseHandler);
    }

    /**
     * Same timeout setup as get, but the request is sent as a POST.
     */
    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.setConnectTimeout(TIMEOUT);
        client.setTimeout(TIMEOUT);
        client.setResponseTimeout(TIMEOUT);
        client.post(url, params, responseHandler);
    }
    
    //一般用户头像加载
    public static void displayUserImage(Context context,String avater,String sex,CircularImageView view){
		// A null or empty avatar URL skips the network entirely and shows the male default head,
		// whatever the sex.
		if(TextUtils.isEmpty(avater)){
			Picasso.with(context).load(R.drawable.def_head_male).transform(new RoundTransform()).into(view);
			return;
		}
    	// Putting the constant first keeps a null sex from throwing; a null sex then reaches the
    	// isEmpty branch below.
    	if("男".equals(sex)){
			Picasso.with(context).load(avater).placeholder(R.drawable.def_head_male).error(R.drawable.def_head_male).transform(new RoundTransform()).into(view);
		}else if("女".equals(sex)){
			Picasso.with(context).load(avater).placeholder(R.drawable.def_head_female).error(R.drawable.def_head_female).transform(new RoundTransform()).into(view);
		}else if(TextUtils.isEmpty(sex)){//如果访问网络时没有传过来性别，那么就认为他是女
			Picasso.with(context).load(avater).placeholder(R.drawable.def_head_female).error(R.drawable.def_head_female).transform(new RoundTransform()).into(view);
		}
    }
    
    //孩子的头像加载，区分性别
    public static void displayStudentImage(Context context,String avater,String sex,CircularImageView view){
    	// The border is switched on with width 4 before branching. Each sex branch then sets its
    	// colour, and the unknown-sex branch switches the border back off.
    	view.showBorder(true);
    	view.setBorderWidth(4);
    	Picasso picasso =  Picasso.with(context);
    	      
  		 // With no avatar URL the method returns here, before any border colour is chosen.
  		 if(TextUtils.isEmpty(avater)){
 			Picasso.with(context).load(R.drawable.def_head_male).transform(new RoundTransform()).into(view);
 			return;
		}	
		if("男".equals(sex)){
			view.setBorderColor(context.getResources().getColor(R.color.boyHeadImageOutLineColor));
			picasso.load(avater).placeholder(R.drawable.def_head_boy).error(R.drawable.def_head_boy).transform(new RoundTransform()).into(view);
			}else if("女".equals(sex)){
				view.setBorderColor(context.getResources().getColor(R.color.girlHeadImageOutLineColor));
				picasso.load(avater).placeholder(R.drawable.def_head_girl).error(R.drawable.def_head_girl).transform(new RoundTransform()).into(view);
				}else if(TextUtils.isEmpty(sex)){//如果访问网络时没有传过来性别，那么就按照默认处理
					view.showBorder(false);
					picasso.load(avater).placeholder(R.drawable.def_head_girl).error(R.drawable.def_head_girl).transform(new RoundTransform()).into(view);
					}
    }
    

    
    
    
    //一般用户头像加载
    public static void loadUserImage(FragmentActivity context,String avater,int sex,CircularImageView view){
		if(TextUtils.isEmpty(avater)){
			Picasso.with(context).load(R.drawable.def_head_male).transform(new RoundTransform()).into(view);
			return;
		}
    	// Sex is coded as 1 for the male head and 0 for the female head; any other value, for
    	// example -1, takes the last branch.
    	if(sex==1){
			Picasso.with(context).load(avater).placeholder(R.drawable.def_head_male).error(R.drawable.def_head_male).transform(new RoundTransform()).into(view);
		}else if(sex==0){
			Picasso.with(context).load(avater).placeholder(R.drawable.def_head_female).error(R.drawable.def_head_female).transform(new RoundTransform()).into(view);
		}else{//如果访问网络时没有传过来性别，那么就认为他是女
			Picasso.with(context).load(avater).placeholder(R.drawable.def_head_female).error(R.drawable.def_head_female).transform(new RoundTransform()).into(view);
		}
    }
    
  //孩子的头像加载，区分性别
    public static void displayStudentImage(Context context,String avater,int sex,CircularImageView view){
    	// Same flow as the string overload, but with border width 2 and sex given as an int.
    	view.showBorder(true);
    	view.setBorderWidth(2);
    	Picasso picasso =  Picasso.with(context);
    	// Picasso rejects an empty path; with null it shows the placeholder, the sex's default head.
    	if(TextUtils.isEmpty(avater)){
    		avater = null;
    	}
		// For example, sex 1 with a null avatar gives the boy border colour, and the boy default
		// head shows through the placeholder.
		if(sex==1){
			view.setBorderColor(context.getResources().getColor(R.color.boyHeadImageOutLineColor));
			picasso.load(avater).placeholder(R.drawable.def_head_boy).error(R.drawable.def_head_boy).transform(new RoundTransform()).into(view);
			}else if(sex==0){
				view.setBorderColor(context.getResources().getColor(R.color.girlHeadImageOutLineColor));
				picasso.load(avater).placeholder(R.drawable.def_head_girl).error(R.drawable.def_head_girl).transform(new RoundTransform()).into(view);
				}else{//如果访问网络时没有传过来性别，那么就按照默认女孩子处理
					view.showBorder(false);
					picasso.load(avater).placeholder(R.drawable.def_head_girl).error(R.drawable.def_head_girl).transform(new RoundTransform()).into(view);
					}
    }
    
   //孩子的头像加载，区分性别
    public static void LoadStudentImage(FragmentActivity context,String avater,int sex,CircularImageView view){
    	// Same as the int displayStudentImage, except that it takes a FragmentActivity and uses
    	// border width 4.
    	view.showBorder(true);
    	view.setBorderWidth(4);
    	Picasso picasso =  Picasso.with(context);
    	if(TextUtils.isEmpty(avater)){
    		avater = null;
    	}
		if(sex==1){
			view.setBorderColor(context.getResources().getColor(R.color.boyHeadImageOutLineColor));
			picasso.load(avater).placeholder(R.drawable.def_head_boy).error(R.drawable.def_head_boy).transform(new RoundTransform()).into(view);
			}else if(sex==0){
				view.setBorderColor(context.getResources().getColor(R.color.girlHeadImageOutLineColor));
				picasso.load(avater).placeholder(R.drawable.def_head_girl).error(R.drawable.def_head_girl).transform(new RoundTransform()).into(view);
				}else{//如果访问网络时没有传过来性别，那么就按照默认女孩子处理
					view.showBorder(false);
					picasso.load(avater).placeholder(R.drawable.def_head_girl).error(R.drawable.def_head_girl).transform(new RoundTransform()).into(view);
					}
    }
    
}
