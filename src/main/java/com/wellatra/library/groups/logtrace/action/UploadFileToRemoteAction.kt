package com.wellatra.library.groups.logtrace.action
