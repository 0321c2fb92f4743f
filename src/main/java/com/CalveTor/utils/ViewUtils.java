/*
 * Looks up views and resource ids, either by numeric id or by resource name and type. The find
 * overloads cast the result of findViewById to whatever type the caller assigns, so a wrong target
 * type fails with ClassCastException at the caller's assignment, not inside these methods. The
 * name-based lookups and the typed helpers all go through getIdentifier, which asks Resources for
 * an id by name and type in the context's own package.
 */
package com.CalveTor.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 
 * 获得控件id
 *
 */
public class ViewUtils {

	public static <T> T find(Activity activity,int targetID) {
		@SuppressWarnings("unchecked")

		T view = (T) activity.findViewById(targetID);
		return view;
	}
	
	public static <T> T find(View view,int targetID) {
		@SuppressWarnings("unchecked")
		T v = (T) view.findViewById(targetID);
		return v;
	}
	
	
	
	/**
	 * The name is resolved first; a name with no matching resource gives id 0 before findViewById
	 * is called.
	 */
	public static <T> T find(Activity activity,String type,String targetID) {
		@SuppressWarnings("unchecked")
		T v = (T) activity.findViewById(getIdByName(activity, type, targetID));
		return v;
	}
	
	public static <T> T find(View view,String type,String targetID) {
		@SuppressWarnings("unchecked")
		T v = (T) view.findViewById(getIdByName(view.getContext(), type, targetID));
		return v;
	}
	
	
	
	/**通过传入context和{type}.youTypeName类型 获取资源
	 * @param context 传入上下文
	 * @param type 查找的类型and文件夹，比如你需要id文件下的资源，那么传入id，其他的同理，如果你传入的是drawable，那么文件夹一定是drawable，
	 * @param youTypeName 你需要查找的资源名称，比如<br>
	 * 	<Button
	 * 	android:id="@+id/btn_00"
	 * 		.......
	 * 	/>
	 * 那么你只需要传入 btn_00一般在id文件中找，
	 * **/	
	
	public static int getIdByName(Context context,String type,String youTypeName){
		// The order of the arguments changes here: getIdentifier takes the name before the type.
		final String packageName = context.getPackageName();
		return getIdentifier(context, youTypeName, type, packageName);
	}
	
	
	public static int getIdentifier(Context context,String name, String defType, String defPackage){
		
		// A null context or an empty name returns 0 without touching resources; 0 is also what
		// Resources.getIdentifier returns when nothing matches, so callers test for 0 in both
		// cases.
		if (context==null||name==null||name.length()==0) {
			return 0;
		}
		
		return context.getResources().getIdentifier(name, defType, defPackage);
	}
	
	/**获取资源id
	 * @param context 上下文
	 * @param name id的名字                    
	 * **/
	public static int getId(Context context,String name) {
		// context.getPackageName() is evaluated before getIdentifier checks for null, so a null
		// context throws here instead of returning 0; the same holds for the other typed helpers.
		return getIdentifier(context, name, "id", context.getPackageName());
	}
	
	/**通过string名字获得字符串
	 * @param context 上下文
	 * @param index string名字
	 * @return 返回获得到的String，找不到时返回空字符串
	 */
	public static String getString(Context context,String index) {
		int id =  getIdentifier(context, index, "string", context.getPackageName());
		// A missing string resource is reported as "" rather than by throwing
		// Resources.NotFoundException.
		if(id == 0){
			return "";
		}
		else {
			return context.getResources().getString(id);
		}
	}
	/**获取图片id
	 * @param context 上下文
	 * @param name 图片名字
	 * **/
	public static int getDrawable(Context context,String name) {
		return getIdentifier(context, name, "drawable", context.getPackageName());
	}
	
	/**
	 * 获取R.layout布局资源文件
	 * **/
	public static int getLayout(Context context, String name) {
		return getIdentifier(context, name, "layout", context.getPackageName());
	}
	
	/**获取样式id
	 * @param context 上下文
	 * @param name 样式名
	 * **/
	public static int getStyle(Context context,String name) {
		return getIdentifier(context, name, "style", context.getPackageName());
	}

    /**获取颜色
     * @param context 上下文
     * @param name 颜色名
     * **/
    public static int getColor(Context context,String name) {
        return getIdentifier(context, name, "color", context.getPackageName());
    }
}
