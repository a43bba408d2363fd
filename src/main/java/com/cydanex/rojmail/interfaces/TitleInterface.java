/*
 * Callback through which a fragment asks its host to change the toolbar title.
 */
package com.cydanex.rojmail.interfaces;

public interface TitleInterface {
    void changeToolbarTitle(String title);
}
