#!/bin/bash
# Placeholders for the list of recordings and its dialogs (see lib.sh).
. "$(dirname "$0")/lib.sh"
shape ic_list_back '#607D8B' '<' 40
shape ic_list_delete '#E53935' DEL 40
shape ic_list_share '#43A047' SHARE 40
shape ic_list_rename '#FB8C00' REN 40
shape ic_list_menu '#757575' MENU 40
shape ic_list_clear '#9E9E9E' X 32
shape ic_list_find '#1E88E5' FIND 32
shape ic_list_row_menu '#757575' MORE 36
shape ic_list_check '#1E88E5' '✓' 24 square
shape ic_list_rewind '#1E88E5' '-10' 40
shape ic_list_forward '#1E88E5' '+10' 40
shape ic_list_stop '#E53935' STOP 40 square
shape ic_list_cut '#FB8C00' CUT 40
