// Stand-in for ExoPlayer 2's position info, which R8 merged under this name; nothing in the app
// builds one (see app.chat.sync.MultiCallback).
package player;

public class PlayerConfig {
}
