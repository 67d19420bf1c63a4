/*
 * Stand-in for the module annotation com.razerdp.annotations.modules.ServiceImpl, which no registry serves: a
 * plain marker on a module's service class. Nothing reads it here; service.locator.ServiceLocator lists the
 * marked classes by name.
 */
package com.razerdp.annotations.modules;

public @interface ServiceImpl {
}
