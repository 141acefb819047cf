package com.garrovo.utils.renamer.configuration;

import android.content.Context;

import com.garrovo.utils.renamer.browser.FileUtils;
import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.ChangeCaseUnit;

import java.util.ArrayList;

public class Configuration {
    private int id;
    private String name;
    private ArrayList<BaseUnit> formatUnits;
    private ArrayList<BaseUnit> modifierUnits;
    private String extension;

    /**
     * An id of -1 marks an unsaved configuration. This constructor and the id-only one leave both
     * unit lists null.
     */
    public Configuration() {
        super();
        id = -1;
    }

    public Configuration(int id) {
        super();
        this.id = id;
    }

    public Configuration(int id, String name) {
        super();
        this.id = id;
        this.name = name;
        formatUnits = new ArrayList<>();
        modifierUnits = new ArrayList<>();
    }

    public Configuration(int id, String name, ArrayList<BaseUnit> formatUnits, ArrayList<BaseUnit> modifierUnits, String extension) {
        super();
        this.id = id;
        this.name = name;
        // Copies the lists so that later changes by the caller do not reach this object. The
        // setters, by contrast, keep the list they are given.
        this.formatUnits = new ArrayList<>(formatUnits);
        this.modifierUnits = new ArrayList<>(modifierUnits);
        this.extension = extension;
    }

    // Getters & Setters
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<BaseUnit> getFormatUnits() {
        return formatUnits;
    }

    /**
     * Every id is followed by a comma, the last one included. Ids 3 and 7 give "3,7,", and an
     * empty list gives "".
     */
    public String getFormatUnitsIds() {
        StringBuilder sb = new StringBuilder();
        for (BaseUnit unit : formatUnits) {
            sb.append(unit.getId());
            sb.append(",");
        }
        return sb.toString();
    }

    public String getModifierUnitsIds() {
        StringBuilder sb = new StringBuilder();
        for (BaseUnit unit : modifierUnits) {
            sb.append(unit.getId());
            sb.append(",");
        }
        return sb.toString();
    }

    public void setFormatUnits(ArrayList<BaseUnit> formatUnits) {
        this.formatUnits = formatUnits;
    }

    public ArrayList<BaseUnit> getModifierUnits() {
        return modifierUnits;
    }

    public void setModifierUnits(ArrayList<BaseUnit> modifierUnits) {
        this.modifierUnits = modifierUnits;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    // Associated methods

    /**
     * Retorna un resum amb les unitats de format i modificadors.
     *
     * @return un String representatiu del resum
     */
    public String buildSummary() {
        StringBuilder sb = new StringBuilder();

        for( BaseUnit formatUnit : getFormatUnits())
        {
            sb.append(formatUnit.getDisplayText());
        }

        for( BaseUnit modifierUnit : getModifierUnits())
        {
            sb.append(modifierUnit.getDisplayText());
        }

        // Only a marker word is appended, not the extension's value.
        if(getExtension() != null && !getExtension().isEmpty())
        {
            sb.append("extension");
        }

        return sb.toString();
    }

    /**
     * Builds the new name of a file: the results of the format units joined in order, then each
     * modifier unit applied in order, then the extension. The extension is this configuration's
     * when it is not null (empty drops it), else the file's own, and a ChangeCaseUnit that changes
     * the extension applies its case to it too. Folders get no extension.
     *
     * @param index  the file's position among those renamed together
     * @param sample true for the preview, built with buildSample instead of build
     */
    public String buildName(StorageFile file, int index, Context context, boolean sample) {
        StringBuilder sb = new StringBuilder();
        for (BaseUnit formatUnit : getFormatUnits()) {
            sb.append(sample ? formatUnit.buildSample(file, index, context) : formatUnit.build(file, index, context));
        }

        String name = sb.toString();
        String extension = getExtension() != null ? getExtension() : FileUtils.getExtension(file.getName());
        for (BaseUnit modifierUnit : getModifierUnits()) {
            name = modifierUnit.apply(name, context);
            if (modifierUnit instanceof ChangeCaseUnit && ((ChangeCaseUnit) modifierUnit).isChangeExtension())
                extension = modifierUnit.apply(extension, context);
        }

        if (!file.isFile() || extension.isEmpty())
            return name;
        return name + "." + extension;
    }

    /**
     * Verifica si la configuració te format.
     *
     * @return Si te almenys algun unitat de <i>format</i> o si te el <i>nom del fitxer</i> i una altre unitat diferent
     */
    public boolean isValid() {

        if (getFormatUnits().isEmpty()) {
            return false;
        } else {
            boolean hasAny = !(getModifierUnits().isEmpty() && getExtension() == null);
            return getFormatUnits().size() != 1 || getFormatUnits().get(0).getType() != BaseUnit.TYPE_ORIGINAL_NAME || hasAny;
        }
    }

    /**
     * True only when there are format units and none of them is an original-name unit. An empty
     * format list gives false.
     */
    public boolean isNameChanged() {

        if (getFormatUnits().isEmpty()) {
            return false;
        } else {
            for( BaseUnit formatUnit : getFormatUnits())
            {
                if(formatUnit.getType() == BaseUnit.TYPE_ORIGINAL_NAME){
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public String toString() {
        return "\nConfiguration " +
                " " + getId() + ". " +
                getName() + ", \n" +
                "Format: " + getFormatUnits() + ", \n" +
                "Modifiers: " + getModifierUnits() + ", \n" +
                "Extension: " + getExtension();
    }
}
