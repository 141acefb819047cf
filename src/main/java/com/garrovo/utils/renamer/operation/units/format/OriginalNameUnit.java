/*
 * Produces the current name of a file or folder as a segment of the new name. build reads the
 * StorageFile it is given and buildSample calls build, so previews show the real name, while apply
 * returns null. No @Expose fields are declared here, so buildExtras writes only exposed fields
 * inherited from BaseUnit.
 */
package com.garrovo.utils.renamer.operation.units.format;

import android.content.Context;

import com.garrovo.utils.renamer.R;
import com.garrovo.utils.renamer.browser.FileUtils;
import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.google.gson.GsonBuilder;

public class OriginalNameUnit extends BaseUnit
{

	public OriginalNameUnit()
	{
		super();
		type = TYPE_ORIGINAL_NAME;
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
		// Only entries where isFile() is true go through FileUtils.stripExtension; anything else,
		// such as a folder, returns getName() unchanged.
		return info.isFile() ? FileUtils.stripExtension(info.getName()) : info.getName();
	}

	@Override
	public String buildSample(StorageFile info, int index, Context context)
	{
		return build(info, index, context);
	}

	@Override
	public String getDisplayText()
	{
		return "Original Name";
	}


	@Override
	public String buildExtras()
	{
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
	}

}
