// Stand-in for the phone's media decoder: Robolectric's MediaPlayer only plays a data source it
// has media info for, so each source set on a player gets one (a second long, prepared at once).
package device;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@Implements(MediaPlayer.class)
public class ShadowMediaPlayerInfo extends ShadowMediaPlayer {
	@Override
	public void setDataSource (DataSource dataSource) throws java.io.IOException {
		addMediaInfo(dataSource, new MediaInfo(1000, 0));
		super.setDataSource(dataSource);
	}
}
