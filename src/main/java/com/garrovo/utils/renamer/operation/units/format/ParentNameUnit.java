/*
 * Produces the name of the folder holding a file as a segment of the new name. build reads the
 * parent of the given StorageFile and falls back to an empty string instead of null, buildSample
 * reuses build for previews, and apply returns null.
 */
package com.garrovo.utils.renamer.operation.units.format;

import android.content.Context;

import com.garrovo.utils.renamer.R;
import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.google.gson.GsonBuilder;

public class ParentNameUnit extends BaseUnit
{

	public ParentNameUnit()
	{
		super();
		type = TYPE_PARENT_NAME;
	}

	@Override
	public int getTypeImage()
	{
		return R.drawable.ic_file_48dp;
	}

	@Override
	public String apply(String old, Context context)
	{
		return null;
	}

	@Override
	public String build(StorageFile info, int index, Context context)
	{
		StorageFile parent = info.getParentFile();
		if(parent!=null){
			String parentName = parent.getName();
			return parentName!=null ? parentName : "";
		}else{
			return "";
		}
	}

	@Override
	public String buildSample(StorageFile info, int index, Context context)
	{
		String sample =  build(info, index, context);
		// An empty result, from a missing parent or a null parent name, shows as "[Parent]" in the
		// preview only; build still yields "" for the real rename.
		return sample.isEmpty() ? "[Parent]" : sample;
	}

	@Override
	public String getDisplayText()
	{
		return "Parent Name";
	}

	@Override
	public String buildExtras()
	{
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
	}

}
