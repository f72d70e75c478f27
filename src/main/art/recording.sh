#!/bin/bash
# Placeholders for the main recording screen and its notification (see lib.sh).
. "$(dirname "$0")/lib.sh"
shape recordhot_48 '#E53935' '' 48
shape ic_main_pause '#FB8C00' PAUSE 64
shape ic_main_play '#1E88E5' PLAY 64
shape ic_main_tab_list '#546E7A' LIST 48 square
shape ic_main_tab_setting '#546E7A' SET 48 square
shape ic_main_tab_info '#546E7A' INFO 48 square
shape ic_main_tab_trash '#546E7A' BIN 48 square
shape ic_main_tab_test '#9E9E9E' LOG 48 square
shape ic_main_swipe_left '#78909C' '<' 32
shape ic_main_swipe_right '#78909C' '>' 32
shape ic_main_file_fly '#43A047' '' 32 square
