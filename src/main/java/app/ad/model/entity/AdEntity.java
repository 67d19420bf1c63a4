/*
 * Empty entity type: it declares no fields or methods, so it holds no data.
 */
package app.ad.model.entity;

public class AdEntity {
}
