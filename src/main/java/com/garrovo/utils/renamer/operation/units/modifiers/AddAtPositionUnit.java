/*
 * Inserts a fixed string into an existing name at a character offset counted from the start or the
 * end. apply does the work, while build and buildSample return null. position, fromStart and
 * characters are the @Expose fields that buildExtras writes to JSON.
 */
package com.garrovo.utils.renamer.operation.units.modifiers;

import android.content.Context;

import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class AddAtPositionUnit extends BaseUnit
{

	@Expose
	private int position;

	@Expose
	private boolean fromStart = true;

	@Expose
	private String characters;

	public AddAtPositionUnit()
	{
		super();
		type = TYPE_ADD_AT_POSITION;
	}

	public AddAtPositionUnit(int pos, boolean isFromStart, String chars)
	{
		super();
		type = TYPE_ADD_AT_POSITION;
		position = pos;
		fromStart = isFromStart;
		characters = chars;
	}

	@Override
	public int getTypeImage()
	{
		return 0;
	}

	/**
	 * apply is synchronized on the unit and writes to its own fields when position is negative, so
	 * from then on every call and buildExtras see the positive value with fromStart false.
	 */
	@Override
	public synchronized String apply(String old, Context context)
	{
		// a negative position counts from the end
		if(position<0){
			// Example: position -1 becomes 1 counted from the end, so "abc" with "X" gives "abXc".
			position *= -1;
			fromStart = false;
		}
		int pos = position;
		String result;
		if(fromStart){
			// From the start, a pos from 0 to the length inserts before that index: "abc", pos 1,
			// "X" gives "aXbc"; a larger pos appends.
			if(pos<=old.length()){
				String start = old.substring(0, pos);
				String end = old.substring(pos);
				result = start.concat(characters).concat(end);
			}else{
				result = old.concat(characters);
			}
		}else{
			if(pos<=old.length()){
				// Turns the offset from the end into an index from the start: "abc", pos 1 gives
				// index 2 and "abXc", pos 0 appends, and a pos past the length prepends instead.
				pos = old.length() - pos;
				String start = old.substring(0, pos);
				String end = old.substring(pos);
				result = start.concat(characters).concat(end);
			}else{
				result = characters.concat(old);
			}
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
		return "Replace";
	}

	@Override
	public String buildExtras()
	{
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
	}

	/*
	 * @pdf GETTERS & SETTERS
	 */

	public int getPosition()
	{
		return position;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public String getCharacters()
	{
		return characters;
	}

	public void setCharacters(String characters)
	{
		this.characters = characters;
	}

	public boolean isFromStart()
	{
		return fromStart;
	}

	public void setFromStart(boolean fromStart)
	{
		this.fromStart = fromStart;
	}



}
