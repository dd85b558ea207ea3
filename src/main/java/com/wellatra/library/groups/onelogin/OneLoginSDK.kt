package com.wellatra.library.groups.onelogin
