#!/bin/bash
# Placeholders of the ringtone cutter (cutter.RingtoneEditActivity, activity_editor; see lib.sh).
. "$(dirname "$0")/lib.sh"
shape ic_play_preview '#1E88E5' PLAY 48
shape ic_pause_preview '#757575' PAUSE 48
shape cut_marker_start '#43A047' START 48
shape cut_marker_end '#E53935' END 48
shape cut_wave_bg '#263238' '' 48 square
shape cut_zoom_in '#1E88E5' '+' 40
shape cut_zoom_in_off '#9E9E9E' '+' 40
shape cut_zoom_out '#1E88E5' '-' 40
shape cut_zoom_out_off '#9E9E9E' '-' 40
shape cut_back '#607D8B' BACK 40
shape cut_guide '#607D8B' '?' 40
shape cut_save '#43A047' SAVE 40
shape cut_rew '#607D8B' '-10' 48
shape cut_ffwd '#607D8B' '+10' 48
shape cut_stop '#607D8B' STOP 48 square
shape cut_step_back '#78909C' '<' 32
shape cut_step_ahead '#78909C' '>' 32
shape cut_trim '#8D6E63' TRIM 40 square
shape cut_middle '#8D6E63' CUT 40 square
shape cut_duplicate '#8D6E63' DUP 40 square
