/*
 * Strips one class of characters from an existing name, chosen by mDeleteType from the four
 * DELETE_TYPE constants. apply and getDisplayText switch on the same values, so a new type needs a
 * case in both. Any other value, including the default 0, leaves the name unchanged and shows an
 * empty label. build and buildSample return null.
 */
package com.garrovo.utils.renamer.operation.units.modifiers;

import android.content.Context;

import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class RemoveByTypeUnit extends BaseUnit
{

	public final static int DELETE_TYPE_DIGITS = 1;
	public final static int DELETE_TYPE_LETTERS = 2;
	public final static int DELETE_TYPE_NON_DIGITS = 3;
	public final static int DELETE_TYPE_NON_LETTERS = 4;

	@Expose
	private int mDeleteType;

	public RemoveByTypeUnit()
	{
		super();
		type = TYPE_REMOVE_BY_TYPE;
	}

	public RemoveByTypeUnit(int deleteType)
	{
		super();
		type = TYPE_REMOVE_BY_TYPE;
		mDeleteType = deleteType;
	}

	@Override
	public int getTypeImage()
	{
		return 0;
	}

	@Override
	public String apply(String old, Context context)
	{
		String result;
		switch(mDeleteType){
			case DELETE_TYPE_DIGITS:
				// Each character class also lists '.', so dots go with the digits: "a1.b2" gives
				// "ab".
				result = old.replaceAll("[\\d.]", "");
				break;
			case DELETE_TYPE_LETTERS:
				// This class matches letters, '[' and '.': "a1.b2" gives "12".
				result = old.replaceAll("[\\[A-Za-z.]", "");
				break;
			case DELETE_TYPE_NON_DIGITS:
				// Keeps only digits and dots: "a1.b2" gives "1.2".
				result = old.replaceAll("[^\\d.]", "");
				break;
			case DELETE_TYPE_NON_LETTERS:
				// Keeps only letters, '[' and dots: "a1.b2" gives "a.b".
				result = old.replaceAll("[^\\[A-Za-z.]", "");
				break;
			default:
				result = old;
		}
		return result;
	}

	@Override
	public String build(StorageFile info, int index, Context context)
	{
		return null;
	}

	@Override
	public String buildSample(StorageFile info, int index, Context context)
	{
		return null;
	}

	@Override
	public String getDisplayText()
	{
		String result;
		switch(mDeleteType){
			case DELETE_TYPE_DIGITS:
				result = "Rm. digits";
				break;
			case DELETE_TYPE_LETTERS:
				result = "Rm. letters";
				break;
			case DELETE_TYPE_NON_DIGITS:
				result = "Rm. non-digits";
				break;
			case DELETE_TYPE_NON_LETTERS:
				result = "Rm. non-letters";
				break;
			default:
				result = "";
		}
		return result;
	}

	@Override
	public String buildExtras()
	{
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
	}

	/*
	 * @pdf GETTERS & SETTERS
	 */

	public int getDeleteType()
	{
		return mDeleteType;
	}

	public void setDeleteType(int value)
	{
		mDeleteType = value;
	}

}
