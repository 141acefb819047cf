package com.garrovo.utils.renamer.browser;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * One file or folder: a java.io.File (TYPE_FILE) or a DocumentFile of the storage access framework
 * (TYPE_DOCUMENT). Two are equal when their paths are.
 */
public class StorageFile {

    public static final int TYPE_DOCUMENT = 1;
    public static final int TYPE_FILE = 2;

    private File file;
    private DocumentFile documentFile;

    public StorageFile(File file) {
        this.file = file;
    }

    public StorageFile(DocumentFile documentFile) {
        this.documentFile = documentFile;
    }

    public int getType() {
        return isDocumentFile() ? TYPE_DOCUMENT : TYPE_FILE;
    }

    public boolean isDocumentFile() {
        return documentFile != null;
    }

    public DocumentFile getDocumentFile() {
        return documentFile;
    }

    public String getName() {
        return isDocumentFile() ? documentFile.getName() : file.getName();
    }

    /**
     * A document's path is its Uri.
     */
    public String getPath() {
        return isDocumentFile() ? documentFile.getUri().toString() : file.getPath();
    }

    public String getAbsolutePath() {
        return isDocumentFile() ? documentFile.getUri().getPath() : file.getAbsolutePath();
    }

    public long getLastModified() {
        return isDocumentFile() ? documentFile.lastModified() : file.lastModified();
    }

    public long getSize() {
        return isDocumentFile() ? documentFile.length() : file.length();
    }

    public boolean isFile() {
        return isDocumentFile() ? documentFile.isFile() : file.isFile();
    }

    /**
     * Null at the root.
     */
    public StorageFile getParentFile() {
        if (isDocumentFile()) {
            DocumentFile parent = documentFile.getParentFile();
            return parent == null ? null : new StorageFile(parent);
        }
        File parent = file.getParentFile();
        return parent == null ? null : new StorageFile(parent);
    }

    public InputStream getInputStream(Context context) throws IOException {
        if (isDocumentFile())
            return context.getContentResolver().openInputStream(documentFile.getUri());
        return new FileInputStream(file);
    }

    /**
     * The entries of this folder; none when it is a file or can't be read.
     */
    public ArrayList<StorageFile> listFiles() {
        ArrayList<StorageFile> list = new ArrayList<>();
        if (isDocumentFile()) {
            for (DocumentFile child : documentFile.listFiles())
                list.add(new StorageFile(child));
            return list;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children)
                list.add(new StorageFile(child));
        }
        return list;
    }

    /**
     * Renames the entry in its folder and returns it under its new name, or null when that fails.
     * Another entry of that name is never replaced; a name that differs in case only is allowed,
     * for folders that ignore case.
     */
    public StorageFile renameTo(String name) {
        if (isDocumentFile())
            return documentFile.renameTo(name) ? this : null;
        File dest = new File(file.getParentFile(), name);
        if (dest.exists() && !name.equalsIgnoreCase(getName()))
            return null;
        return file.renameTo(dest) ? new StorageFile(dest) : null;
    }

    public boolean delete() {
        return isDocumentFile() ? documentFile.delete() : file.delete();
    }

    /**
     * Makes a folder of that name in this one.
     */
    public boolean createDirectory(String name) {
        if (isDocumentFile())
            return documentFile.createDirectory(name) != null;
        return new File(file, name).mkdir();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StorageFile && getPath().equals(((StorageFile) o).getPath());
    }

    @Override
    public int hashCode() {
        return getPath().hashCode();
    }
}
