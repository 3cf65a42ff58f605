/*
 * Serves a single row type: every data row reports type 1 and gets a new View built by reflection
 * through the given class's constructor that takes a Context, using the adapter's context.
 */
package com.renmeto.videochat.app.mvp.common.adapter;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Constructor;

public class SingleTypeRecyclerAdpater<T>
  extends BaseTypeRecyclerAdpater<T>
{
  private static final int TYPE_ITEM = 1;
  private Context context;
  private Class itemViewClass;
  
  public SingleTypeRecyclerAdpater(Context context, Class itemViewClass)
  {
    this.context = context;
    this.itemViewClass = itemViewClass;
  }
  
  protected int getChildItemViewType(int position)
  {
    return TYPE_ITEM;
  }
  
  /**
   * The position is ignored; if finding or calling that constructor throws, the trace is printed
   * and null is returned.
   */
  protected View getItemView(int position)
  {
    View view = null;
    try
    {
      Class clazz = Class.forName(itemViewClass.getName());
      Constructor<?> con = clazz.getDeclaredConstructor(new Class[] { Context.class });
      con.setAccessible(true);
      view = (View)con.newInstance(new Object[] { context });
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return view;
  }
}
