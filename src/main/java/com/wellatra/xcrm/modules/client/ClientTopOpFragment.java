package com.wellatra.xcrm.modules.client;

import androidx.fragment.app.Fragment;

/**
 * Top operation area of the first client tab; ClientPresenter keeps a reference to one (the
 * operations show in ClientTopPopWindow).
 */
@Deprecated
public class ClientTopOpFragment extends Fragment {
}
