/*
 * Holds one on/off flag for each rename option, with a getter and a setter for every flag. A new
 * instance turns every flag on, and toJsonString gives the flags as JSON through Gson.
 */
package com.garrovo.utils.renamer.operation;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class EnabledRenameOptions {

    @Expose
    private boolean capitalization;

    @Expose
    private boolean extension;

    @Expose
    private boolean addAtPosition;

    @Expose
    private boolean trim;

    @Expose
    private boolean removeCharacter;

    @Expose
    private boolean removeCharacters;

    @Expose
    private boolean removeByType;

    @Expose
    private boolean removeAtPosition;

    @Expose
    private boolean removeRegex;

    @Expose
    private boolean replace;

    @Expose
    private boolean replaceRegex;

    /**
     * A fresh instance returns true from every is-getter until a setter turns that flag off.
     */
    public EnabledRenameOptions() {
        this.capitalization = true;
        this.extension = true;
        this.addAtPosition = true;
        this.trim = true;
        this.removeCharacter = true;
        this.removeCharacters = true;
        this.removeByType = true;
        this.removeAtPosition = true;
        this.removeRegex = true;
        this.replace = true;
        this.replaceRegex = true;
    }

    public String toJsonString() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    public boolean isCapitalization() {
        return capitalization;
    }

    public boolean isExtension() {
        return extension;
    }

    public boolean isAddAtPosition() {
        return addAtPosition;
    }

    public boolean isTrim() {
        return trim;
    }

    public boolean isRemoveCharacter() {
        return removeCharacter;
    }

    public boolean isRemoveCharacters() {
        return removeCharacters;
    }

    public boolean isRemoveByType() {
        return removeByType;
    }

    public boolean isRemoveAtPosition() {
        return removeAtPosition;
    }

    public boolean isRemoveRegex() {
        return removeRegex;
    }

    public boolean isReplace() {
        return replace;
    }

    public boolean isReplaceRegex() {
        return replaceRegex;
    }

    public void setCapitalization(boolean capitalization) {
        this.capitalization = capitalization;
    }

    public void setExtension(boolean extension) {
        this.extension = extension;
    }

    public void setAddAtPosition(boolean addAtPosition) {
        this.addAtPosition = addAtPosition;
    }

    public void setTrim(boolean trim) {
        this.trim = trim;
    }

    public void setRemoveCharacter(boolean removeCharacter) {
        this.removeCharacter = removeCharacter;
    }

    public void setRemoveCharacters(boolean removeCharacters) {
        this.removeCharacters = removeCharacters;
    }

    public void setRemoveByType(boolean removeByType) {
        this.removeByType = removeByType;
    }

    public void setRemoveAtPosition(boolean removeAtPosition) {
        this.removeAtPosition = removeAtPosition;
    }

    public void setRemoveRegex(boolean removeRegex) {
        this.removeRegex = removeRegex;
    }

    public void setReplace(boolean replace) {
        this.replace = replace;
    }

    public void setReplaceRegex(boolean replaceRegex) {
        this.replaceRegex = replaceRegex;
    }
}
