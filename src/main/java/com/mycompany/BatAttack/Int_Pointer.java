/*
 * Gives read and write access to a named int field of an object through reflection. The field is
 * searched in the object's class, then in each superclass in turn.
 */
package com.mycompany.BatAttack;

import java.lang.reflect.Field;

public class Int_Pointer
{
	private Object object = null;
	private Field item;

	Int_Pointer(Object obj,String name)
	{
		object = obj;
		Class<?> cls = obj.getClass();
		while(cls != null)
		{
			try
			{
				item = cls.getDeclaredField(name);
				item.setAccessible(true);
			}
			catch(NoSuchFieldException e)
			{
				cls = cls.getSuperclass();
				continue;
			}
			break;
		}
	}

	public void Create(Object obj,String name)
	{
		object = obj;
		Class<?> cls = obj.getClass();
		while(cls != null)
		{
			try
			{
				item = cls.getDeclaredField(name);
				item.setAccessible(true);
			}
			catch(NoSuchFieldException e)
			{
				cls = cls.getSuperclass();
				continue;
			}
			break;
		}
	}

	/**
	 * Returns 0 when access fails.
	 */
	public int Get()
	{
		int ret = 0;
		try
		{
			ret = item.getInt(object);
		}
		catch (IllegalAccessException e) {}
		return(ret);
	}
	
	/**
	 * Returns true even when the write fails.
	 */
	public boolean Set(int val)
	{
		try 
		{
			item.setInt(object,val);
		}
		catch (IllegalAccessException e) {
		}
		catch(IllegalArgumentException e) {
		}
		return(true);
	}
}
