/*
 * Changes the letter case of an existing name. apply hands the whole string and caseType to
 * StringUtils.applyCase, so the meaning of each caseType value lives in that helper; build and
 * buildSample return null. caseType and changeExtension are public and carry @Expose, so
 * buildExtras writes both and either can be set directly or through the accessors.
 */
package com.garrovo.utils.renamer.operation.units.modifiers;

import android.content.Context;

import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.helpers.StringUtils;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class ChangeCaseUnit extends BaseUnit
{

	/**
	 * Defaults to 0 with the no-argument constructor, and that is the value passed to applyCase
	 * until it is set.
	 */
	@Expose
	public int caseType;

	@Expose
	public boolean changeExtension = false;


	public ChangeCaseUnit()
	{
		super();
		type = TYPE_CAPITALIZATION;
	}

	public ChangeCaseUnit(int caseType, boolean changeExt)
	{
		super();
		type = TYPE_CAPITALIZATION;
		this.caseType = caseType;
		changeExtension = changeExt;
	}

	@Override
	public int getTypeImage()
	{
		return 0;
	}

	@Override
	public String apply(String old, Context context)
	{
		return StringUtils.applyCase(old, caseType);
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
		return "Add";
	}

	@Override
	public String buildExtras()
	{
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
	}

	/*
	 * @pdf GETTERS & SETTERS
	 */

	public int getCaseType()
	{
		return caseType;
	}

	public void setCaseType(int caseType)
	{
		this.caseType = caseType;
	}

	public boolean isChangeExtension()
	{
		return changeExtension;
	}

	public void setChangeExtension(boolean changeExtension)
	{
		this.changeExtension = changeExtension;
	}



}
