/*
 * Callback that passes a File to its implementer through onUpdateData.
 */
package com.cydanex.rojmail.interfaces;

import java.io.File;

public interface UpdateImageFile {
    void onUpdateData(File file);
}
