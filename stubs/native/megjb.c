/* Stand-in for China Mobile's SDK native library (libmegjb), which CmgameApplication loads: empty. */
