#!/bin/bash
# Placeholders shared by every screen (see lib.sh).
. "$(dirname "$0")/lib.sh"
shape ic_launcher '#D32F2F' REC 48
shape ic_check_box '#388E3C' '✓' 32 square
shape ic_uncheck_box '#9E9E9E' '' 32 square
shape ic_dialog_alert '#F57C00' '!' 48
# theme images (styles.xml): dark variants are light shapes on the dark theme, light ones darker
for t in dark light; do
  if [ $t = dark ]; then red='#EF5350'; blue='#64B5F6'; grey='#BDBDBD'; sel='#FFCA28'; else red='#C62828'; blue='#1565C0'; grey='#616161'; sel='#EF6C00'; fi
  shape ic_record_$t "$red" REC 96
  shape ic_stop_record_$t "$red" STOP 96 square
  shape ic_play_mini_$t "$blue" PLAY 48
  shape ic_pause_mini_$t "$grey" PAUSE 48
  shape ic_search_$t "$blue" X 48
  shape ic_search_not_$t "$grey" FIND 48
  shape ic_play_player_$t "$blue" PLAY 72
  shape ic_pause_player_$t "$grey" PAUSE 72
  shape ic_repeat_$t "$grey" REP 48
  shape ic_repeat_selected_$t "$sel" REP 48
  shape ic_auto_$t "$grey" AUTO 48
  shape ic_auto_selected_$t "$sel" AUTO 48
  shape ic_page_$t "$blue" '' 16
  shape ic_page_unselect_$t "$grey" '' 16
  shape ic_play_edit_$t "$blue" PLAY 64
  shape ic_pause_edit_$t "$grey" PAUSE 64
done
