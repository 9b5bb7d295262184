/*
 * Declares no methods, so implementing it adds no behaviour and requires nothing of the
 * implementer.
 */
package com.evvevex.enterprise.module.home.interactor;

public interface IHomePersenter
{

}
