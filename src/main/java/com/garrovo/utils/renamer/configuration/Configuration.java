package com.garrovo.utils.renamer.configuration;

import com.garrovo.utils.renamer.operation.units.BaseUnit;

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
     * Verifica si la configuració te format.
     *
     * @return Si te almenys algun unitat de <i>format</i> o si te el <i>nom del fitxer</i> i una altre unitat diferent
     */
    public boolean isValid() {

        if (getFormatUnits().isEmpty()) {
            return false;
        } else {
            boolean hasAny = !(getModifierUnits().isEmpty() && getExtension() == null);
            return getFormatUnits().size() != 1 || getFormatUnits().get(0).getType() != 1 || hasAny;
        }
    }

    /**
     * True only when there are format units and none of them has type 1. An empty format list
     * gives false.
     */
    public boolean isNameChanged() {

        if (getFormatUnits().isEmpty()) {
            return false;
        } else {
            for( BaseUnit formatUnit : getFormatUnits())
            {
                if(formatUnit.getType() == 1){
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
