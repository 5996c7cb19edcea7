/*
 * Supplies an asset as an InputStream for the AssetFetcher base. openAsset opens the path through
 * the AssetManager, close closes that stream, and getDataClass reports InputStream as the produced
 * type.
 */
package app.fetch;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamFetcher extends AssetFetcher {

  public AssetStreamFetcher(AssetManager assetManager, String assetPath) {
    super(assetManager, assetPath);
  }

  @Override
  public Object openAsset(AssetManager assetManager, String assetPath) throws IOException {
    return assetManager.open(assetPath);
  }

  @Override
  public void close(Object data) throws IOException {
    ((InputStream) data).close();
  }

  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }
}
