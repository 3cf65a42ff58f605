/*
 * Holds the presenter and host view for a list of discover sub-fragments so they can be released
 * together.
 */
package app.match;

import com.renmeto.videochat.app.mvp.rvc.fr.AbstractDiscoverSubFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.match.view.MatchCallbacks;
import app.match.view.MatchFragmentView;
import app.match.view.MatchPresenter;

public class DiscoverFragmentHolder {
  private static final Logger LOG = LoggerFactory.getLogger(DiscoverFragmentHolder.class);
  private List<AbstractDiscoverSubFragment> fragments = new ArrayList();
  private MatchPresenter matchController;
  private MatchFragmentView host;

  public DiscoverFragmentHolder(MatchPresenter matchController, MatchFragmentView host, MatchCallbacks callbacks) {
    this.matchController = matchController;
    this.host = host;
  }

  /**
   * Each held fragment gets onInviteReset before the presenter and host are dropped. Afterwards
   * both fields are null, so the holder is not usable for work that needs them.
   */
  public void releaseFragments() {
    Iterator iterator = this.fragments.iterator();

    while(iterator.hasNext()) {
      AbstractDiscoverSubFragment fragment = (AbstractDiscoverSubFragment)iterator.next();
      fragment.onInviteReset();
    }

    this.matchController = null;
    this.host = null;
  }
}
