/*
 * Declares realmGet$ and realmSet$ pairs for a live stream's long id, its linked ProviderData
 * object and a long componentId.
 */
package io.realm;

import com.zalviren.carbon.model.entity.ProviderData;

public interface com_zalviren_carbon_model_entity_LiveStreamRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public ProviderData realmGet$streamProviderData();
    public void realmSet$streamProviderData(ProviderData value);
    public long realmGet$componentId();
    public void realmSet$componentId(long value);
}
