#!/bin/bash
# Placeholders for the player and the recycle bin (see lib.sh).
. "$(dirname "$0")/lib.sh"
# equaliser frames of the now-playing row: bitmaps (cast to BitmapDrawable)
shape ic_sound_wave_1 '#FF1844' '' 24 bar
shape ic_sound_wave_2 '#F5314F' '' 24 bar
shape ic_sound_wave_3 '#EB4A63' '' 24 bar
shape ic_sound_wave_4 '#E16277' '' 24 bar
shape ic_sound_wave_5 '#EB4A63' '' 24 bar
shape ic_sound_wave_6 '#F5314F' '' 24 bar
shape img_player_artwork '#5C6BC0' '' 160
shape ic_stop_player '#E53935' STOP 48 square
shape ic_swipe_left '#78909C' '<' 32
shape ic_swipe_right '#78909C' '>' 32
shape ic_first_track '#1E88E5' '|<' 48
shape ic_last_track '#1E88E5' '>|' 48
shape ic_rewind_10 '#00897B' '-10' 48
shape ic_forward_10 '#00897B' '+10' 48
shape ic_back_player '#607D8B' '<' 40
shape ic_split_player '#8E24AA' CUT 40
shape ic_detail_player '#3949AB' INFO 40
shape ic_delete_player '#E53935' DEL 40
shape ic_rename_player '#FB8C00' REN 40
shape ic_share_player '#43A047' SHARE 40
shape ic_backward_5_bin '#00897B' '-5' 40
shape ic_forward_5_bin '#00897B' '+5' 40
