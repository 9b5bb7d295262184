/*
 * One callback that passes a file type string to its implementer.
 */
package com.evvevex.enterprise.module.home.interactor;

public interface ISearchView
{
    void setSearchType(String fileType);
}
